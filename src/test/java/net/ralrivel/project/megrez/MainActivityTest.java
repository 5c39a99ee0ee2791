/*
 * Starts MainActivity under Robolectric and checks that it shows the settings header with all six
 * setting entries visible. It also checks that the exam button starts ExamActivity.
 */
package net.ralrivel.project.megrez;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.ralrivel.project.megrez.function.study.ExamActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherShowsSettingsAndOpensExam() {
		// setup drives the activity through create, start and resume so its views exist.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals("设置", ((TextView) activity.findViewById(R.id.header_title_txt)).getText().toString());
		int[] entries = { R.id.setting_message_warining_txt, R.id.setting_privacy_txt,
				R.id.setting_recommend_to_friends_txt, R.id.setting_help_txt, R.id.setting_about_hongxin_txt,
				R.id.setting_log_out_txt };
		for (int entry : entries) {
			assertEquals(View.VISIBLE, activity.findViewById(entry).getVisibility());
		}

		activity.findViewById(R.id.main_exam_btn).performClick();
		// Robolectric records the started intent without launching it, so the target class is read
		// from its component.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExamActivity.class.getName(), next.getComponent().getClassName());
	}
}
