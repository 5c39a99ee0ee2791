/*
 * Groups account actions that need an application-wide context. It formats strings, reads the app
 * name from the session config, finishes every screen of the task, and signs out. Signing out
 * drops the cached user and restarts the app at MainActivity in a fresh task.
 */
package net.ralrivel.project.megrez.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.ralrivel.project.megrez.MainActivity;
import net.ralrivel.project.megrez.config.AppSession;

/**
 * 账户相关操作
 */
public class AccountHelper {

	public String getFormattedString(int resId, Object... args) {
		return MegrezApplication.getContext().getString(resId, args);
	}

	public String getAppName() {
		return AppSession.getInstance().getConfig().getAppName();
	}

	/**
	 * 退出应用：结束任务中的全部界面
	 */
	public void exitApp(Activity activity) {
		// finishAffinity closes this activity and all activities below it in the current task that
		// share its affinity.
		activity.finishAffinity();
	}

	/**
	 * 退出登录并回到启动页
	 * 
	 * @param isKicked
	 *            是否被迫下线(设置页只传 false)
	 */
	public void logout(boolean isKicked) {
		// Cleared first, so the next UserSession.getUser call signs in again and returns a new
		// user object.
		UserSession.getInstance().clearUser();
		Context context = MegrezApplication.getContext();
		Intent intent = new Intent(context, MainActivity.class);
		// NEW_TASK is required because the start comes from the application context rather than an
		// activity; CLEAR_TASK then drops every existing screen, leaving MainActivity alone in the
		// task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
}
