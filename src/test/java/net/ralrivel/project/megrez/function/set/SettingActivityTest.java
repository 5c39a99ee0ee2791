/*
 * Drives SettingActivity: each entry opens its screen, and sign-out shows a notice and then signs
 * in afresh. Sign-out skips the notice while ReleaseService runs. The recommend dialog shows the
 * site URL, and closing the app through two dialogs finishes the activity. Two static helpers act
 * on the latest dialog so tests can step through chained dialogs.
 */
package net.ralrivel.project.megrez.function.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import net.ralrivel.project.megrez.MainActivity;
import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.entity.UserEntity;
import net.ralrivel.project.megrez.function.notice.ReleaseService;
import net.ralrivel.project.megrez.global.ApiConfig;
import net.ralrivel.project.megrez.global.UserSession;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private SettingActivity activity;

	@Before
	public void open() {
		// A new activity per test, so dialogs and recorded intents start empty.
		activity = Robolectric.setupActivity(SettingActivity.class);
	}

	/** 点击最近弹出的选项对话框中带此文字的选项 */
	static void tapOption(String text) {
		ArrayList<View> found = new ArrayList<View>();
		// Looks for the text through the dialog's whole window, matching by visible text rather
		// than by id.
		ShadowDialog.getLatestDialog().getWindow().getDecorView()
				.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Throws if no view shows the text, which fails the test.
		found.get(0).performClick();
	}

	/** 确认最近的提示框，返回其消息 */
	static String confirm() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(alert).getMessage().toString();
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets work posted by the button handler run before the caller asserts.
		ShadowLooper.idleMainLooper();
		return message;
	}

	@Test
	public void entriesOpenTheirScreens() {
		int[] ids = { R.id.setting_message_warining_txt, R.id.setting_privacy_txt, R.id.setting_help_txt,
				R.id.setting_about_hongxin_txt };
		Class<?>[] screens = { SetMessageActivity.class, PrivacyActivity.class, SettingHelpActivity.class,
				SettingAboutStudyUp.class };
		for (int i = 0; i < ids.length; i++) {
			// Each click records one intent, and getNextStartedActivity consumes it, so the next
			// round reads its own.
			activity.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void logoutSignsOutAfterNotice() {
		// Read before sign-out so the test can show that getUser later builds a different user.
		UserEntity user = UserSession.getInstance().getUser();
		activity.findViewById(R.id.setting_log_out_txt).performClick();
		tapOption("退出登录");
		assertEquals("退出后将收不到Megrez的学习提醒，确定退出Megrez吗？", confirm());
		// After clearUser, getUser signs in again, so the object differs.
		assertNotSame(user, UserSession.getInstance().getUser());
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recommendShowsSiteUrl() {
		View recommend = activity.findViewById(R.id.setting_recommend_to_friends_txt);
		assertEquals(View.VISIBLE, recommend.getVisibility());
		recommend.performClick();
		String url = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.recommend_url_txt)).getText()
				.toString();
		assertNotNull(ApiConfig.ENDPOINTS.getSiteUrl());
		// The dialog has to show exactly the site URL of the endpoint set ApiConfig loaded.
		assertEquals(ApiConfig.ENDPOINTS.getSiteUrl(), url);
	}

	@Test
	public void closeAppExits() {
		activity.findViewById(R.id.setting_log_out_txt).performClick();
		tapOption("关闭应用");
		ArrayList<View> found = new ArrayList<View>();
		// The confirming dialog is found by its message text, which must appear once.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found,
				"关闭Megrez后将收不到学习提醒，是否继续？", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		tapOption("确认关闭");
		confirm();
		// Closing the app ends in finishAffinity, which leaves this activity finishing.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logoutWhileServiceRunsIsImmediate() {
		// Only created, not started, yet its existence is what the sign-out path checks.
		ServiceController<ReleaseService> service = Robolectric.buildService(ReleaseService.class).create();
		try {
			activity.findViewById(R.id.setting_log_out_txt).performClick();
			tapOption("退出登录");
			// No alert means sign-out went ahead without the notice.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			assertTrue(activity.isFinishing());
			assertEquals(MainActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// Destroyed in finally so the service is stopped even when an assertion fails.
			service.destroy();
		}
	}
}
