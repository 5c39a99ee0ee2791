/*
 * Exercises the exam screen against the router data. Each topic button either opens the expected
 * paper in WorkDoActivity, shows a toast when there is no paper, or shows the server's message
 * when the call fails. The tab strip and the ViewPager must stay in step. The simulation entry
 * lists papers in ExamArrangeActivity and opens the chosen one. A fresh ExamActivity is built
 * before each test.
 */
package net.ralrivel.project.megrez.function.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.RouterTestBase;
import net.ralrivel.project.megrez.global.ApiUrls;
import net.ralrivel.project.megrez.stub.RouterStub;

public class ExamActivityTest extends RouterTestBase {
	private ExamActivity exam;

	@Before
	public void openExam() {
		exam = Robolectric.buildActivity(ExamActivity.class).setup().get();
	}

	/**
	 * peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can then remove
	 * and return that same intent.
	 */
	private static Intent awaitStarted(Activity activity) throws InterruptedException {
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Every paper opened here is expected under package u1001 as an exam paper. The default of -1
	 * makes an intent with no testPaperType fail the check.
	 */
	private static void assertOpensPaper(Intent intent, String id, String name) {
		assertEquals(WorkDoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getStringExtra("resourceId"));
		assertEquals("u1001", intent.getStringExtra("resourcePackageId"));
		assertEquals(WorkDoActivity.TEST_PAPER_TYPE_EXAM, intent.getIntExtra("testPaperType", -1));
		assertEquals(name, intent.getStringExtra("name"));
	}

	@Test
	public void topicOpensNewestArrangement() throws Exception {
		exam.findViewById(R.id.communicative_languag_btn).performClick();
		assertOpensPaper(awaitStarted(exam), "arr-cl-2016-10", "交际用语 十月练习");
	}

	@Test
	public void topicWithNoneToasts() throws Exception {
		exam.findViewById(R.id.writing_btn).performClick();
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("暂无此项类型题", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(exam).getNextStartedActivity());
	}

	@Test
	public void serverErrorToastsItsMessage() throws Exception {
		RouterStub.fail(ApiUrls.EXAM_LIST, 500, "服务器繁忙");
		exam.findViewById(R.id.powerpoint_btn).performClick();
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tabShowsPageAndSwipeMovesTab() {
		ViewGroup indicator = (ViewGroup) exam.findViewById(R.id.exam_viewPagerIndicatorView);
		// The indicator's first child holds the tab views and its second is the pager. So clicking
		// tab 1 must move the pager to page 1, and setting page 0 must select only tab 0.
		ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
		ViewPager pager = (ViewPager) indicator.getChildAt(1);
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertTrue(tabs.getChildAt(0).isSelected() && !tabs.getChildAt(1).isSelected());
	}

	@Test
	public void simulationEntryListsAndOpens() throws Exception {
		exam.findViewById(R.id.simulation_test_lin).performClick();
		Intent next = shadowOf(exam).getNextStartedActivity();
		assertEquals(ExamArrangeActivity.class.getName(), next.getComponent().getClassName());
		// The flag is read with getStringExtra, which gives null if the extra was put as a number,
		// so this also checks that it travels as the string "0".
		assertEquals("0", next.getStringExtra("simulation_test"));

		ExamArrangeActivity arrange = Robolectric.buildActivity(ExamArrangeActivity.class, next).setup().get();
		ListView list = (ListView) arrange.findViewById(R.id.exam_arrange_list);
		await(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("统考英语 模拟测试二", list.getAdapter().getItem(0));
		// Position 1 is the second listed paper, so the paper expected to open is 模拟测试一, while
		// item 0 is 模拟测试二.
		list.performItemClick(null, 1, 1);
		assertOpensPaper(shadowOf(arrange).getNextStartedActivity(), "arr-sim-en-1", "统考英语 模拟测试一");
	}
}
