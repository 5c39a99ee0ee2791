/*
 * Process-wide singleton holding the AppConfig read from string, mipmap and bool resources through
 * the application context.
 */
package net.ralrivel.project.megrez.config;

import android.content.Context;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.global.MegrezApplication;

/**
 * 应用配置会话，配置取自资源
 */
public class AppSession {
	private static AppSession instance = new AppSession();

	private AppConfig config;

	public static AppSession getInstance() {
		return instance;
	}

	public void load() {
		Context context = MegrezApplication.getContext();
		config = new AppConfig(context.getString(R.string.app_name), R.mipmap.ic_launcher,
				context.getResources().getBoolean(R.bool.recommend_enabled));
	}

	public AppConfig getConfig() {
		// Loads lazily on first access; load() can also be called again to rebuild the config from
		// resources.
		if (config == null) {
			load();
		}
		return config;
	}
}
