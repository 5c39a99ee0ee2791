/*
 * Keeps a static handle to the running Application and loads the endpoint configuration when the
 * process starts. Both static getters depend on onCreate having run.
 */
package net.ralrivel.project.megrez.global;

import android.app.Application;
import android.content.Context;

public class MegrezApplication extends Application {
	private static MegrezApplication instance;

	public static MegrezApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		// Throws if called before onCreate has set instance.
		return instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Runs after instance is set, so ApiConfig and anything it calls may already use
		// getContext.
		ApiConfig.load(this);
	}
}
