/*
 * Builds a title-less dialog in code: an optional message above two tappable text rows. Listeners
 * are attached only when showOptions runs, and tapping an option does not dismiss the dialog.
 * Callers close it with close().
 */
package net.ralrivel.project.megrezlib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ralrivel.project.megrezlib.util.StringUtils;

/**
 * 选项对话框：可选的消息，下面两个可点击的选项。库中的类，不用应用的资源，视图在代码中创建
 */
public class OptionDialog {
	private Context context;
	private Dialog dialog;
	/** 消息，无消息时不显示 */
	private TextView messageText;
	/** 第一个选项 */
	private TextView firstText;
	/** 第二个选项 */
	private TextView secondText;

	public OptionDialog(Context context, String first, String second) {
		this(context, null, first, second);
	}

	public OptionDialog(Context context, String message, String first, String second) {
		this.context = context;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		messageText = createText(message);
		// A null or empty message leaves its view in the layout but GONE, so it takes no space.
		messageText.setVisibility(StringUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
		firstText = createText(first);
		secondText = createText(second);
		layout.addView(messageText);
		layout.addView(firstText);
		layout.addView(secondText);

		dialog = new Dialog(context);
		// Has to come before setContentView, since window features cannot be requested once
		// content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
	}

	private TextView createText(String text) {
		// Converts 16 dp to pixels; at density 2.0 each side gets 32 px.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		// Without a unit, setTextSize is taken as sp.
		textView.setTextSize(16);
		textView.setPadding(padding, padding, padding, padding);
		return textView;
	}

	/**
	 * 第一个选项的文字颜色(颜色资源)
	 */
	public void setFirstColor(int colorRes) {
		// Takes a color resource id, not a color value; ContextCompat resolves it against the
		// context.
		firstText.setTextColor(ContextCompat.getColor(context, colorRes));
	}

	/**
	 * 第二个选项的文字颜色(颜色资源)
	 */
	public void setSecondColor(int colorRes) {
		secondText.setTextColor(ContextCompat.getColor(context, colorRes));
	}

	/**
	 * 显示对话框，两个选项各自的点击回调
	 */
	public void showOptions(View.OnClickListener first, View.OnClickListener second) {
		// Set on each show, so showing again with new listeners replaces the old ones.
		firstText.setOnClickListener(first);
		secondText.setOnClickListener(second);
		dialog.show();
	}

	/**
	 * 同 showOptions
	 */
	public void showConfirm(View.OnClickListener first, View.OnClickListener second) {
		showOptions(first, second);
	}

	public void close() {
		dialog.dismiss();
	}
}
