/*
 * Judgement parse view that borrows the arguments of a ChoiceQuestionParseFragment built just for
 * that, so both read identical keys.
 */
package net.ralrivel.project.megrez.function.study;

import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * 判断题解析：与选择题解析相同，只是两个选项
 */
public class JudgeQuestionParseFragment extends ChoiceQuestionParseFragment {

	public static JudgeQuestionParseFragment newInstance(PaperQuestionEntity question, boolean containUserAnswer, float fontSize) {
		JudgeQuestionParseFragment f = new JudgeQuestionParseFragment();
		// The parent-class instance is not kept once its arguments have been taken.
		f.setArguments(ChoiceQuestionParseFragment.newInstance(question, containUserAnswer, fontSize).getArguments());
		return f;
	}
}
