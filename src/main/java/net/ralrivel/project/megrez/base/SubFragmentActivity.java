/*
 * Base activity that wraps each screen's layout in a common frame with a six-view header.
 * Subclasses call setContentView first, then set header visibility and title, since those look up
 * header views that only exist after the frame is inflated. The back view ends the activity
 * through onClick, which subclasses extend by calling super.
 */
package net.ralrivel.project.megrez.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.global.AccountHelper;

/**
 * 带标题栏的界面基类：setContentView 的内容显示在标题栏下方
 */
public class SubFragmentActivity extends FragmentActivity implements View.OnClickListener {
	/** 标题栏从左到右的六个视图 */
	private static final int[] HEADER_VIEW_IDS = { R.id.header_logo_img, R.id.header_back_txt,
			R.id.header_left_txt, R.id.header_title_txt, R.id.header_right_img, R.id.header_right_txt };

	protected AccountHelper accountHelper = new AccountHelper();

	@Override
	public void setContentView(int layoutResID) {
		// The frame layout replaces the requested one, and the subclass layout is inflated into
		// sub_content_frame, so header ids resolve on every subclass screen.
		super.setContentView(R.layout.activity_sub_fragment);
		getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.sub_content_frame));
		findViewById(R.id.header_back_txt).setOnClickListener(this);
	}

	public void setHeaderVisibility(int logo, int back, int left, int title, int rightImage, int rightText) {
		int[] visibilities = { logo, back, left, title, rightImage, rightText };
		// Visibilities pair with HEADER_VIEW_IDS by position; for example, the fourth argument
		// sets header_title_txt.
		for (int i = 0; i < HEADER_VIEW_IDS.length; i++) {
			findViewById(HEADER_VIEW_IDS[i]).setVisibility(visibilities[i]);
		}
	}

	public void setHeaderTitle(String title) {
		((TextView) findViewById(R.id.header_title_txt)).setText(title);
	}

	public void setHeaderTitle(int resId) {
		setHeaderTitle(getString(resId));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.header_back_txt) {
			finish();
		}
	}

	/**
	 * 显示确认对话框，两个按钮共用一个回调
	 */
	public void showConfirmDialog(String title, String message, String confirmMessage, String cancelMessage,
			DialogInterface.OnClickListener dialogInterface) {
		// Both buttons share the listener, which tells them apart by its which argument,
		// BUTTON_POSITIVE or BUTTON_NEGATIVE.
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(confirmMessage, dialogInterface)
				.setNegativeButton(cancelMessage, dialogInterface).show();
	}
}
