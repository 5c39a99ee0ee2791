/*
 * Checks the help screen against the router data files in three cases. When loaded, the list shows
 * three tips and the empty view is hidden. When the HELP_TIPS records are emptied, the two views
 * swap. When HELP_TIPS fails, the server's message appears as a toast. Each test opens the
 * activity through SettingAboutStudyUpTest.open.
 */
package net.ralrivel.project.megrez.function.set;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.RouterTestBase;
import net.ralrivel.project.megrez.global.ApiUrls;
import net.ralrivel.project.megrez.stub.RouterStub;

public class SettingHelpActivityTest extends RouterTestBase {

	@Test
	public void tipsShown() throws Exception {
		SettingHelpActivity activity = SettingAboutStudyUpTest.open(SettingHelpActivity.class);
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.set_help_RecyclerView);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.set_help_nodata).getVisibility());
		assertEquals(3, list.getAdapter().getItemCount());
		// A RecyclerView has no child views until it is measured and laid out, so the list is
		// given a 360×640 box first, and getChildAt(0) then has a row to read.
		list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 360, 640);
		View first = list.getChildAt(0);
		assertEquals("忘记密码怎么办？", ((TextView) first.findViewById(R.id.help_tip_title_txt)).getText().toString());
		assertEquals("请联系所在学习中心的老师重置密码。",
				((TextView) first.findViewById(R.id.help_tip_content_txt)).getText().toString());
	}

	@Test
	public void noTipsShowsEmptyView() throws Exception {
		// records() returns the array held inside RouterStub's data, not a copy, so removing from
		// it changes what HELP_TIPS answers. The loop fetches it again on each pass until it is
		// empty, and this happens before the activity opens.
		while (RouterStub.records(ApiUrls.HELP_TIPS).size() > 0) {
			RouterStub.records(ApiUrls.HELP_TIPS).remove(0);
		}
		SettingHelpActivity activity = SettingAboutStudyUpTest.open(SettingHelpActivity.class);
		assertEquals(View.GONE, activity.findViewById(R.id.set_help_RecyclerView).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.set_help_nodata).getVisibility());
	}

	@Test
	public void errorToastsServerMessage() throws Exception {
		RouterStub.fail(ApiUrls.HELP_TIPS, 500, "服务暂不可用");
		SettingAboutStudyUpTest.open(SettingHelpActivity.class);
		assertEquals("服务暂不可用", ShadowToast.getTextOfLatestToast());
	}
}
