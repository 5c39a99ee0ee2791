/*
 * Supplies inline images for Html.fromHtml. Each getDrawable call returns a grey placeholder at
 * once and starts one background thread per image. The thread downloads over HttpURLConnection and
 * posts back to the main thread. There the bitmap is added as a second level of the same drawable,
 * and the bound TextView's text is reset so the layout picks up the new size. setTextView must be
 * called before downloads finish for the refresh to happen.
 */
package net.ralrivel.project.megrezlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Html 图片：先返回占位图，后台线程下载图片，回到主线程换上图片并重设文字以重新排版。
 * 下载失败(地址不是完整网址、连接失败)时保留占位图。
 */
public class HtmlImageGetter implements Html.ImageGetter {
	/** 占位图边长 */
	private static final int PLACEHOLDER_SIZE = 50;

	private Context context;
	private TextView textView;
	/**
	 * Bound to the main looper so the drawable change and setText below run on the UI thread no
	 * matter which thread the download used.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public HtmlImageGetter(Context context) {
		this.context = context;
	}

	/**
	 * 图片加载后重绘的文本视图
	 */
	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	public Drawable getDrawable(final String source) {
		// 级别 0 为占位图，加载后加入级别 1 的图片并切换过去
		final LevelListDrawable drawable = new LevelListDrawable();
		drawable.addLevel(0, 0, new ColorDrawable(Color.LTGRAY));
		// Bounds are set at once so the placeholder reserves a 50 by 50 pixel box while the text
		// is first laid out.
		drawable.setBounds(0, 0, PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
		// One thread per image tag, with no pooling or cancellation.
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = loadBitmap(source);
				if (bitmap == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						Drawable image = new BitmapDrawable(context.getResources(), bitmap);
						drawable.addLevel(1, 1, image);
						// The drawable takes the bitmap's own size; a 200 by 100 image grows the
						// box from 50 by 50 to 200 by 100.
						drawable.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
						drawable.setLevel(1);
						if (textView != null) {
							// Resetting the same text makes the TextView lay the spans out again,
							// since a changed drawable does not resize its span on its own.
							textView.setText(textView.getText());
						}
					}
				});
			}
		}.start();
		return drawable;
	}

	private Bitmap loadBitmap(String source) {
		try {
			// A source that is not a full URL throws here and ends in the catch, leaving the
			// placeholder.
			HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
			// Both timeouts are in milliseconds, so a stalled server gives up after about ten
			// seconds per phase.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			// decodeStream returns null for data that is not an image, which getDrawable also
			// treats as a failure.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
