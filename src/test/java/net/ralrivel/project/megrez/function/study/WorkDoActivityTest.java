/*
 * Opens exam paper arr-cl-2016-10 in WorkDoActivity against the router data and walks its question
 * pages. It covers essay input and attachments, a composite whose sub-pages move on when answered,
 * single and multiple choice, the font-size button, submitting into parse pages, and a failed
 * load. Pages are found by the index of the question stored in each fragment's arguments, not by
 * pager position.
 */
package net.ralrivel.project.megrez.function.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.RouterTestBase;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.function.study.span.FileIconSpan;
import net.ralrivel.project.megrez.global.ApiUrls;
import net.ralrivel.project.megrez.stub.RouterStub;

public class WorkDoActivityTest extends RouterTestBase {
	private static final String LINK = "https://www.example.com/files/letter-guide.doc";

	/** 如 ExamActivity 那样打开试卷 arr-cl-2016-10 */
	private WorkDoActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDoActivity.class);
		intent.putExtra("resourceId", "arr-cl-2016-10");
		intent.putExtra("resourcePackageId", "u1001");
		intent.putExtra("testPaperType", WorkDoActivity.TEST_PAPER_TYPE_EXAM);
		intent.putExtra("name", "交际用语 十月练习");
		return Robolectric.buildActivity(WorkDoActivity.class, intent).setup().get();
	}

	private static WorkDoActivity loaded(WorkDoActivity activity) throws InterruptedException {
		// Loading counts as done when the fragment manager holds five non-null fragments, one per
		// question. The checks cover both a null list and null slots within it.
		await(() -> activity.getSupportFragmentManager().getFragments() != null && activity.getSupportFragmentManager()
				.getFragments().stream().filter(f -> f != null).count() == 5);
		return activity;
	}

	/** 题目序号为 index 的碎片 */
	private static Fragment page(FragmentManager fm, int index) {
		for (Fragment f : fm.getFragments()) {
			if (f == null) {
				continue;
			}
			Bundle args = f.getArguments();
			// Fragments keep their question under either subjectEntity, as the essay page does, or
			// paperQuestionEntity. Either one is read as a PaperQuestionEntity and matched by
			// getIndex.
			Object q = args.getSerializable(args.containsKey("subjectEntity") ? "subjectEntity" : "paperQuestionEntity");
			if (((PaperQuestionEntity) q).getIndex() == index) {
				return f;
			}
		}
		throw new AssertionError("no page " + index);
	}

	private static View option(Fragment f, int i) {
		// Gets option row i from the answering layout of a choice or judgement page.
		return ((LinearLayout) f.getView().findViewById(R.id.work_do_choice_question_fragment_options)).getChildAt(i);
	}

	@Test
	public void answersEachQuestionTypeAndMovesOn() throws Exception {
		WorkDoActivity activity = loaded(open());
		FragmentManager fm = activity.getSupportFragmentManager();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.work_do_view_pager);
		assertEquals("交际用语 十月练习", ((TextView) activity.findViewById(R.id.header_title_txt)).getText().toString());

		// 问答题：输入存入题目；gif 显示为文件图标；附件打开附件界面
		EssayQuestionFragment essay = (EssayQuestionFragment) page(fm, 0);
		essay.answerEdit.setText("Dear Tom");
		Object question = essay.getArguments().getSerializable("subjectEntity");
		// Serialising the stored question through Gson shows that typing alone wrote the text into
		// its userShortAnswer field, with no separate save step.
		assertEquals("Dear Tom", new Gson().toJsonTree(question).getAsJsonObject().get("userShortAnswer").getAsString());
		Spanned subject = (Spanned) essay.subjectText.getText();
		assertEquals(1, subject.getSpans(0, subject.length(), FileIconSpan.class).length);
		GridView grid = (GridView) essay.getView().findViewById(R.id.work_do_short_answer_subject_gv);
		// The grid adapter's first view is built directly and clicked, so no layout pass is
		// needed. The click must start the attachment screen with LINK as filePath.
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(LINK, intent.getStringExtra("filePath"));
		AttachmentActivity attachment = Robolectric.buildActivity(AttachmentActivity.class, intent).setup().get();
		// The expected title is the display name 书信写作指南.doc, not the file name at the end of LINK.
		assertEquals("书信写作指南.doc", ((TextView) attachment.findViewById(R.id.header_title_txt)).getText().toString());
		assertEquals(LINK, shadowOf((WebView) attachment.findViewById(R.id.attachment_webview)).getLastLoadedUrl());

		// 混合题：单选子题作答后翻到 2/2；最后的判断子题作答后，AnswerListener 让试卷进入下一题
		pager.setCurrentItem(1);
		Fragment composite = page(fm, 1);
		ViewPager subPager = (ViewPager) composite.getView().findViewById(R.id.view_pager);
		TextView pagerText = (TextView) composite.getView().findViewById(R.id.tv_pager);
		assertEquals("1/2", pagerText.getText().toString());
		// Picking option 1 of sub-question 0 should move the sub-pager to page 1. Idling the main
		// looper lets that move finish before the pager and its 2/2 label are checked.
		option(page(composite.getChildFragmentManager(), 0), 1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, subPager.getCurrentItem());
		assertEquals("2/2", pagerText.getText().toString());
		option(page(composite.getChildFragmentManager(), 1), 1).performClick();
		// Answering the last sub-question moves the outer pager from 1 straight to 2.
		assertEquals(2, pager.getCurrentItem());

		// 单选只留最后一个选项并进入下一题；多选可选多个且不翻页
		Fragment single = page(fm, 2);
		option(single, 0).performClick();
		option(single, 2).performClick();
		assertFalse(option(single, 0).isSelected());
		assertTrue(option(single, 2).isSelected());
		assertEquals(3, pager.getCurrentItem());
		Fragment multi = page(fm, 3);
		option(multi, 0).performClick();
		option(multi, 2).performClick();
		assertTrue(option(multi, 0).isSelected() && option(multi, 2).isSelected());
		// isRight being true means options 0 and 2 together match this question's solution in the
		// router data.
		assertTrue(((PaperQuestionEntity) multi.getArguments().getSerializable("paperQuestionEntity")).isRight());
		assertEquals(3, pager.getCurrentItem());
	}

	@Test
	public void fontSizeReachesShownQuestionAndSubmitShowsReview() throws Exception {
		WorkDoActivity activity = loaded(open());
		FragmentManager fm = activity.getSupportFragmentManager();
		// One click on the header's right text must give the essay subject a size of 20.
		// getTextSize reports pixels.
		activity.findViewById(R.id.header_right_txt).performClick();
		assertEquals(20f, ((EssayQuestionFragment) page(fm, 0)).subjectText.getTextSize(), 0.01f);

		activity.findViewById(R.id.work_do_submit_btn).performClick();
		// Submitting replaces the pages, so loaded waits again for five fragments before the parse
		// types are checked.
		loaded(activity);
		assertTrue(page(fm, 0) instanceof EssayQuestionParseFragment);
		assertTrue(page(fm, 4) instanceof JudgeQuestionParseFragment);
		assertEquals(View.GONE, activity.findViewById(R.id.work_do_submit_btn).getVisibility());
	}

	@Test
	public void failedLoadToastsMessage() throws Exception {
		// The paper-questions call is set to fail before the activity opens, so the toast must
		// come from its first load.
		RouterStub.fail(ApiUrls.PAPER_QUESTIONS, 500, "试卷不存在");
		open();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("试卷不存在", ShadowToast.getTextOfLatestToast());
	}
}
