/*
 * Declares the shared base for question fragments: each subclass must apply a font size to its
 * question, and a nested callback reports an answered question with its index.
 */
package net.ralrivel.project.megrez.function.study;

import android.support.v4.app.Fragment;

import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * 做题碎片基类：作答与解析碎片都能调整字号
 */
public abstract class WorkDoBaseFragment extends Fragment {

	/**
	 * 设置题目字号
	 */
	public abstract void setFontSize(float fontSize);

	/**
	 * 作答监听：题目作答后回调，curIndex 为题目在所属列表中的序号
	 */
	public interface OnAnswerListener {
		void onQuestionAnswered(PaperQuestionEntity question, int curIndex);
	}
}
