/*
 * Shows one attachment page in a WebView inside the shared frame, with only back and the title
 * visible in the header.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;

/**
 * 附件：标题为文件名，网页视图打开文件地址(extra "fileName"、"filePath")
 */
public class AttachmentActivity extends SubFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attachment);
		setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		// A missing extra gives null, which leaves the title empty.
		setHeaderTitle(getIntent().getStringExtra("fileName"));
		WebView webView = (WebView) findViewById(R.id.attachment_webview);
		// The path is loaded exactly as given, so it has to be a full URL the WebView can open.
		webView.loadUrl(getIntent().getStringExtra("filePath"));
	}
}
