/*
 * Wraps a ProgressDialog and tracks the one last shown in a static field. That way at most one
 * loading dialog stays open, and the static dismiss closes it without a reference to its owner.
 */
package net.ralrivel.project.megrez.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import net.ralrivel.project.megrez.R;

/**
 * 加载中对话框，同一时间只显示一个
 */
public class LoadingDialog {
	/**
	 * Shared by every instance, so it always names only the most recently shown dialog.
	 */
	private static ProgressDialog current;

	private ProgressDialog dialog;

	public LoadingDialog(Context context, String message) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
	}

	public void show() {
		// Closes whichever dialog was showing before, even one that belongs to another instance.
		dismiss();
		current = dialog;
		dialog.show();
	}

	public static void show(Context context) {
		new LoadingDialog(context, context.getString(R.string.common_loading_dialog)).show();
	}

	public static void dismiss() {
		if (current != null) {
			current.dismiss();
			current = null;
		}
	}
}
