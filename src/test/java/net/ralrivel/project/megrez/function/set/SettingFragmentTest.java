/*
 * Drives the settings tab that MainActivity shows under Robolectric. It checks the header text,
 * then checks that the about entry starts SettingAboutStudyUp. Last, it checks that logging out
 * through the option sheet and the confirm dialog starts MainActivity again.
 */
package net.ralrivel.project.megrez.function.set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.ralrivel.project.megrez.MainActivity;
import net.ralrivel.project.megrez.R;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

	@Test
	public void tabFormInLauncher() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals("设置", ((TextView) activity.findViewById(R.id.header_title_txt)).getText().toString());
		// getNextStartedActivity removes the intent it returns, so the last assertion sees only
		// the start caused by logging out.
		activity.findViewById(R.id.setting_about_hongxin_txt).performClick();
		assertEquals(SettingAboutStudyUp.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.setting_log_out_txt).performClick();
		SettingActivityTest.tapOption("退出登录");
		assertEquals("退出后将收不到Megrez的学习提醒，确定退出Megrez吗？", SettingActivityTest.confirm());
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
