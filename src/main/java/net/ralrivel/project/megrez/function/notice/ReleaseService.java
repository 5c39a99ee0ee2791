/*
 * Service with no binding whose static flag shows whether an instance is between onCreate and
 * onDestroy; any code in the process can read it.
 */
package net.ralrivel.project.megrez.function.notice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 通知服务。其功能不在本仓库中，这里只记录它是否在运行
 */
public class ReleaseService extends Service {
	/** 是否在运行 */
	private static boolean running;

	public static boolean isRunning() {
		return running;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
	}

	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to it.
		return null;
	}
}
