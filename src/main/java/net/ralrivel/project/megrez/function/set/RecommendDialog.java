/*
 * Dialog with no title that shows the site URL from the configured endpoints, so the user can pass
 * it on.
 */
package net.ralrivel.project.megrez.function.set;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.global.ApiConfig;

/**
 * 推荐给好友：显示应用的下载地址
 */
public class RecommendDialog extends Dialog {

	public RecommendDialog(Context context) {
		super(context);
		// The no-title feature has to be requested before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_recommend);
		TextView urlText = (TextView) findViewById(R.id.recommend_url_txt);
		urlText.setText(ApiConfig.ENDPOINTS.getSiteUrl());
	}
}
