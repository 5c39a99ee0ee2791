/*
 * Checks the parse fragments for choice, judgement, composite and essay questions. Each question
 * is built from a compact JSON string with Gson, and each fragment is hosted in a bare
 * FragmentActivity. The answer-line helper checks the text, and checks that exactly one colour
 * span starts at the user's answer. The letter marked as selected follows the solution, not the
 * user's pick.
 */
package net.ralrivel.project.megrez.function.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.global.OptionLetters;

@RunWith(RobolectricTestRunner.class)
public class QuestionParseFragmentTest {

	/** 题目 JSON：选项依次为 A、B…，checked 为用户所选的字母 */
	private static PaperQuestionEntity question(int type, String solution, String checked, String... options) {
		// Gson parses leniently, so unquoted keys and single-quoted strings are accepted. The
		// solution and option texts are pasted in unescaped, so they must not contain a single
		// quote.
		StringBuilder json = new StringBuilder("{name:'<p>题干</p>',parse:'解析',questionType:" + type
				+ ",solution:'" + solution + "',options:[");
		for (int i = 0; i < options.length; i++) {
			json.append(i > 0 ? "," : "").append("{name:'").append(options[i]).append("',checked:")
					.append(checked.contains(OptionLetters.LETTERS[i])).append('}');
		}
		return new Gson().fromJson(json.append("]}").toString(), PaperQuestionEntity.class);
	}

	/** 放进一个普通 FragmentActivity 的容器里显示 */
	private static View show(Fragment fragment) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		container.setId(View.generateViewId());
		activity.setContentView(container);
		// commitNow runs the transaction at once, so the fragment's view already exists when
		// getView() returns it.
		activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
		return fragment.getView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** 检查答案行：正确答案与用户答案的文字，用户答案的颜色，返回选项列表 */
	private static LinearLayout assertAnswerLine(View root, String solution, String user, int userColour) {
		Spanned line = (Spanned) ((TextView) root.findViewById(
				R.id.work_choice_question_parse_fragment_answer_option)).getText();
		assertEquals("正确答案：" + solution + " 您的答案：" + user, line.toString());
		// The search for the user's answer starts after 您的答案. When the answer equals the solution,
		// as with "AC" and "AC", start therefore lands on the second copy, not the one after 正确答案.
		int start = line.toString().indexOf(user, line.toString().indexOf("您的答案"));
		// Only spans overlapping the text from the user's answer onward are collected. Exactly one
		// must exist and it must start at the answer, so colouring on the correct answer alone is
		// not checked here.
		ForegroundColorSpan[] spans = line.getSpans(start, line.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals(start, line.getSpanStart(spans[0]));
		assertEquals(userColour, spans[0].getForegroundColor());
		return (LinearLayout) root.findViewById(R.id.work_choice_question_parse_fragment_options);
	}

	private static boolean letterSelected(LinearLayout options, int i) {
		// The first child of each option row is its letter view (row 1 shows "B"), and the letter
		// view's selected state is what is tested.
		return ((LinearLayout) options.getChildAt(i)).getChildAt(0).isSelected();
	}

	@Test
	public void rightChoiceHighlightsSolutionAndShowsUserLettersInMainColour() {
		View root = show(ChoiceQuestionParseFragment.newInstance(question(2, "AC", "AC", "甲", "乙", "丙"), true, 18));
		int main = root.getResources().getColor(R.color.main_color);

		LinearLayout options = assertAnswerLine(root, "AC", "AC", main);
		assertEquals(3, options.getChildCount());
		assertTrue(letterSelected(options, 0) && !letterSelected(options, 1) && letterSelected(options, 2));
		assertEquals("B", ((TextView) ((LinearLayout) options.getChildAt(1)).getChildAt(0)).getText().toString());
		assertEquals("乙", text(options.getChildAt(1), R.id.work_do_parse_option_list_item_tv_text));
		assertEquals("题干", text(root, R.id.work_choice_question_parse_fragment_question));
		assertEquals("解析", text(root, R.id.work_choice_question_parse_fragment_answer_content));
	}

	@Test
	public void wrongOrMissingChoiceShowsUserAnswerInWrongColour() {
		// A wrong pick and an empty pick, which is shown as 未选择, must both use this same colour
		// literal.
		int wrong = 0xFFEB6877;
		assertAnswerLine(show(ChoiceQuestionParseFragment.newInstance(question(1, "B", "A", "甲", "乙"), true, 18)),
				"B", "A", wrong);
		assertAnswerLine(show(ChoiceQuestionParseFragment.newInstance(question(1, "B", "", "甲", "乙"), true, 18)),
				"B", "未选择", wrong);
	}

	@Test
	public void judgementReviewShowsItsTwoOptions() {
		View root = show(JudgeQuestionParseFragment.newInstance(question(3, "A", "B", "正确", "错误"), true, 18));

		LinearLayout options = assertAnswerLine(root, "A", "B", 0xFFEB6877);
		assertEquals(View.VISIBLE, options.getVisibility());
		assertEquals(2, options.getChildCount());
		// Solution A is selected even though the user picked B, which shows that the selection
		// marks the solution.
		assertTrue(letterSelected(options, 0) && !letterSelected(options, 1));
		assertEquals("错误", text(options.getChildAt(1), R.id.work_do_parse_option_list_item_tv_text));
	}

	@Test
	public void compositeShowsEssaySubQuestionAsEssayPage() {
		PaperQuestionEntity composite = new Gson().fromJson(
				"{name:'阅读',questionType:5,subquestionList:[{name:'概括大意',questionType:4}]}", PaperQuestionEntity.class);
		// The same composite question goes into both the answering fragment and the parse
		// fragment. Each must show its type-4 sub-question with the essay subject view.
		for (Fragment fragment : new Fragment[] { CompositeQuestionFragment.newInstance(composite, 18),
				CompositeQuestionParseFragment.newInstance(composite, true, 18) }) {
			show(fragment);
			// Idling the main looper runs posted work, so the child page for the sub-question
			// exists before its view is read.
			ShadowLooper.idleMainLooper();
			assertEquals("概括大意", text(fragment.getChildFragmentManager().getFragments().get(0).getView(),
					R.id.work_do_short_answer_subject));
		}
	}

	@Test
	public void essayReviewShowsParseOrNothingAtTheGivenFontSize() {
		Gson gson = new Gson();
		View root = show(EssayQuestionParseFragment.newInstance(
				gson.fromJson("{name:' 论述题 ',questionType:4,parse:'<b>要点</b>'}", PaperQuestionEntity.class), 24));
		TextView subject = (TextView) root.findViewById(R.id.work_do_short_answer_subject);
		assertEquals("论述题", subject.getText().toString());
		// The size 24 is applied in sp, so the expected pixel size is computed from the display
		// metrics. The 0.01 delta absorbs float rounding.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
				root.getResources().getDisplayMetrics()), subject.getTextSize(), 0.01f);
		// The HTML parse is expected as plain text, with the <b> tags removed. When the question
		// has no parse, the same view is expected to be empty.
		assertEquals("要点", text(root, R.id.work_choice_question_parse_fragment_answer_content));

		root = show(EssayQuestionParseFragment.newInstance(
				gson.fromJson("{name:'论述题',questionType:4}", PaperQuestionEntity.class), 24));
		assertEquals("", text(root, R.id.work_choice_question_parse_fragment_answer_content));
	}
}
