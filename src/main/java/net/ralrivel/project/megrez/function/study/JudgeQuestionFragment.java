/*
 * Judgement questions reuse the whole choice fragment; the factory only builds a
 * JudgeQuestionFragment with the shared argument keys.
 */
package net.ralrivel.project.megrez.function.study;

import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * 判断题作答界面：与单选题相同，两个选项只选一个
 */
public class JudgeQuestionFragment extends ChoiceQuestionFragment {

	public static JudgeQuestionFragment newInstance(PaperQuestionEntity question, float fontSize) {
		JudgeQuestionFragment f = new JudgeQuestionFragment();
		f.setArguments(createArguments(question, fontSize));
		return f;
	}
}
