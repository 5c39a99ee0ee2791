/*
 * Opens the about screen, waits for its version request to finish, and checks three outcomes. A
 * newer version shows a badge and an update dialog that opens the download link. Without newer
 * records the screen toasts that it is up to date. A router failure shows an error toast.
 */
package net.ralrivel.project.megrez.function.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.RouterTestBase;
import net.ralrivel.project.megrez.global.ApiUrls;
import net.ralrivel.project.megrez.stub.RouterStub;

public class SettingAboutStudyUpTest extends RouterTestBase {

	/** 打开界面并等到加载框因回复而关闭 */
	static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
		T activity = Robolectric.setupActivity(screen);
		// The latest dialog right after setup is the loading dialog of the version request; it
		// closing means the reply was handled.
		Dialog loading = ShadowDialog.getLatestDialog();
		await(() -> !loading.isShowing());
		assertFalse(loading.isShowing());
		return activity;
	}

	private static String text(Object dialogOrActivity, int id) {
		// Works on a dialog or an activity, since both look views up by id.
		View view = dialogOrActivity instanceof Dialog ? ((Dialog) dialogOrActivity).findViewById(id)
				: ((Activity) dialogOrActivity).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	@Test
	public void newerVersionOpensUpdate() throws Exception {
		SettingAboutStudyUp activity = open(SettingAboutStudyUp.class);
		assertEquals("Megrez", text(activity, R.id.img_name_txt));
		assertEquals("1.0版", text(activity, R.id.version_txt));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.have_new_version_txt).getVisibility());

		activity.findViewById(R.id.new_version_arrow_rel).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof UpdateDialog);
		assertEquals("最新版本： V1.1", text(dialog, R.id.new_version_txt));
		assertEquals("新版本大小： 12.5M", text(dialog, R.id.new_version_size_txt));
		assertTrue(text(dialog, R.id.new_version_content_txt).startsWith("1. 新增统考英语模拟练习"));

		// Confirming starts an ACTION_VIEW intent for the download link and dismisses the dialog.
		dialog.findViewById(R.id.update_sure_bt).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://download.example/megrez-1.1.apk", intent.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void upToDateToasts() throws Exception {
		// Edits the record list RouterStub serves, and the edit lasts until the reset after this
		// test.
		JsonArray records = RouterStub.records(ApiUrls.CHECK_APP_VERSION);
		// Walks backwards so that removing index i does not shift the records not yet checked.
		for (int i = records.size() - 1; i >= 0; i--) {
			// Keeps only records with versionCode 1 or lower, none newer than the installed 1.0,
			// so no update is offered.
			if (records.get(i).getAsJsonObject().get("versionCode").getAsInt() > 1) {
				records.remove(i);
			}
		}
		SettingAboutStudyUp activity = open(SettingAboutStudyUp.class);
		assertEquals(View.GONE, activity.findViewById(R.id.have_new_version_txt).getVisibility());
		activity.findViewById(R.id.new_version_arrow_rel).performClick();
		assertEquals("已是最新版本!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failureToasts() throws Exception {
		RouterStub.fail(ApiUrls.CHECK_APP_VERSION, 500, "服务器错误");
		open(SettingAboutStudyUp.class);
		// Only the toast is checked; the failure text set on the router is not what is shown.
		assertEquals("更改信息失败", ShadowToast.getTextOfLatestToast());
	}
}
