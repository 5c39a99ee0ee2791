/*
 * Themed dialog holding the dialog_update layout; it binds no listeners of its own.
 */
package net.ralrivel.project.megrez.function.set;

import android.app.Dialog;
import android.content.Context;

import net.ralrivel.project.megrez.R;

/**
 * 新版本提示窗口，按钮与文字由调用者设置
 */
public class UpdateDialog extends Dialog {

	public UpdateDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_update);
	}
}
