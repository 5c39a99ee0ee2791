/*
 * Presents the settings menu as its own screen: each entry starts another settings activity, opens
 * the recommend dialog, or begins logout. Logout goes through an option dialog offering close-app
 * or log-out; close-app adds a second confirmation, and both paths end in handleLogout.
 * handleLogout acts at once when ReleaseService reports it is running, and otherwise asks again
 * through an AlertDialog built by showConfirmDialog, acting only on its positive button.
 */
package net.ralrivel.project.megrez.function.set;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.config.AppSession;
import net.ralrivel.project.megrez.function.notice.ReleaseService;
import net.ralrivel.project.megrezlib.widget.dialog.OptionDialog;

/**
 * 系统设置activity
 * 
 */
public class SettingActivity extends SubFragmentActivity implements
		View.OnClickListener {
	/** 学习提醒文本 */
	private TextView warningText;
	/** 隐私文本 */
	private TextView privacyText;
	/** 推荐给好友文本 */
	private TextView recommendText;
	/** 帮助文本 */
	private TextView helpText;
	/** 关于StudyUp文本 */
	private TextView aboutText;
	/** 注销文本 */
	private TextView logoutText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE,
				View.GONE);
		setHeaderTitle("设置");
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		warningText = (TextView) findViewById(R.id.setting_message_warining_txt);
		warningText.setOnClickListener(this);
		privacyText = (TextView) findViewById(R.id.setting_privacy_txt);
		privacyText.setOnClickListener(this);
		recommendText = (TextView) findViewById(R.id.setting_recommend_to_friends_txt);
		recommendText.setOnClickListener(this);
		helpText = (TextView) findViewById(R.id.setting_help_txt);
		helpText.setOnClickListener(this);
		aboutText = (TextView) findViewById(R.id.setting_about_hongxin_txt);
		aboutText.setOnClickListener(this);
		logoutText = (TextView) findViewById(R.id.setting_log_out_txt);
		logoutText.setOnClickListener(this);

		// The recommend entry is visible only when the app config enables it, as in SettingFragment.
		recommendText.setVisibility(AppSession.getInstance().getConfig().isRecommendEnabled() ? View.VISIBLE
				: View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Stays null for the recommend and logout entries, which only show dialogs, so only
		// navigation entries reach startActivity below.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.setting_message_warining_txt:
			// 设置学习提醒
			intent = new Intent(SettingActivity.this,
					SetMessageActivity.class);
			break;
		case R.id.setting_privacy_txt:
			// 隐私
			intent = new Intent(SettingActivity.this, PrivacyActivity.class);
			break;
		case R.id.setting_recommend_to_friends_txt:
			// 推荐给好友
			RecommendDialog recommendDialog = new RecommendDialog(
					SettingActivity.this);
			recommendDialog.show();
			intent = null;
			break;
		case R.id.setting_help_txt:
			// 帮助
			intent = new Intent(SettingActivity.this,
					SettingHelpActivity.class);
			break;
		case R.id.setting_about_hongxin_txt:
			// 关于StudyUp
			intent = new Intent(SettingActivity.this,
					SettingAboutStudyUp.class);
			break;
		case R.id.setting_log_out_txt:
			// 注销
			showLogoutDialog();
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * 展示注销窗口
	 */
	private void showLogoutDialog() {
		// The first listener handles 关闭应用 and leads to a second confirmation; the second handles
		// 退出登录 and goes straight to handleLogout(false). Each closes this option dialog after
		// starting its next step.
		final OptionDialog dialog = new OptionDialog(SettingActivity.this,
				"关闭应用",
				"退出登录");
		dialog.setFirstColor(R.color.royalblue);
		dialog.setSecondColor(R.color.gray);
		dialog.showOptions(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCloseAppDialog();
				dialog.close();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleLogout(false);
				Log.i("SettingActivity", "退出登录重新登录1-logoutDialog");
				dialog.close();
			}
		});
	}

	/**
	 * 显示确认关闭弹窗
	 */
	private void showCloseAppDialog() {
		// accountHelper comes from the base class; it supplies the app name that fills the notice
		// string.
		String message = accountHelper.getFormattedString(
				R.string.set_close_app_notice_tip, accountHelper.getAppName());
		final OptionDialog dialog = new OptionDialog(SettingActivity.this,
				message, "确认关闭", "取消");
		dialog.setFirstColor(R.color.royalblue);
		dialog.setSecondColor(R.color.gray);
		dialog.showConfirm(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleLogout(true);
				dialog.close();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.close();
			}
		});
	}

	/**
	 * 注销处理
	 * 
	 * @param isExit
	 *            是否退出应用
	 */
	private void handleLogout(boolean isExit) {
		// With ReleaseService running the action happens at once; otherwise the user must confirm
		// in the exit dialog first. On the running path a plain logout also finishes this
		// activity, while the dialog path only calls logout.
		if (!ReleaseService.isRunning()) {
			showExitDialog(isExit);
		} else {
			if (isExit) {
				accountHelper.exitApp(this);
			} else {
				accountHelper.logout(false);
				Log.i("SettingActivity", "退出登录重新登录2-exit");
				this.finish();
			}
		}
	}

	/**
	 * 显示警告提示框
	 * 
	 * @param title
	 *            弹窗标题
	 * @param message
	 *            弹窗消息
	 * @param confirmMessage
	 *            确定按钮消息
	 * @param cancelMessage
	 *            取消按钮消息
	 * @param dialogInterface
	 *            确定取消回调
	 */
	@Override
	public void showConfirmDialog(String title, String message,
			String confirmMessage, String cancelMessage,
			DialogInterface.OnClickListener dialogInterface) {
		// One listener serves both buttons, so callers must tell confirm from cancel by the which
		// argument, as showExitDialog does.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SettingActivity.this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(confirmMessage, dialogInterface);
		builder.setNegativeButton(cancelMessage, dialogInterface);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * 用户退出应用时，显示此提示框
	 */
	public void showExitDialog(final boolean isExit) {
		DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button acts; the negative one lets the dialog close with
				// nothing changed.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					if (isExit) {
						accountHelper.exitApp(SettingActivity.this);
					} else {
						accountHelper.logout(false);
					}
				}
			}
		};
		// The title is empty, and the app name is passed twice as the format arguments of the
		// notice string.
		showConfirmDialog(
				"",
				accountHelper.getFormattedString(R.string.set_exit_notice_tip,
						accountHelper.getAppName(), accountHelper.getAppName()), "确定", "取消",
				dialogListener);
	}
}
