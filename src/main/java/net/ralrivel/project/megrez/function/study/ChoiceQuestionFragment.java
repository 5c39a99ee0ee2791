/*
 * Builds its view once from the question in its arguments. It renders the stem as HTML with
 * images, adds one row per option, and keeps each row's selection in step with that option's
 * checked flag. WorkDoActivity supplies the answer listener, and JudgeQuestionFragment reuses all
 * of this through its own factory.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperOptionEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.global.OptionLetters;
import net.ralrivel.project.megrezlib.widget.HtmlImageGetter;

/**
 * 选择题作答界面。点选项即选中：多选题切换该选项，其余题型(单选、判断)只选这一项；
 * 选中状态写入选项实体，再通知作答监听。
 */
public class ChoiceQuestionFragment extends WorkDoBaseFragment implements View.OnClickListener {
	private View rootView;
	private TextView questionText;// 题干
	private LinearLayout optionsLayout;// 选项列表
	private PaperQuestionEntity question;
	private OnAnswerListener onAnswerListener;

	/**
	 * 创建实例
	 * 
	 * @param isSubQuestion 是否为混合题的子题(混合题传 true)，作答界面不因它而不同
	 */
	public static ChoiceQuestionFragment newInstance(PaperQuestionEntity question, float fontSize, boolean isSubQuestion) {
		ChoiceQuestionFragment f = new ChoiceQuestionFragment();
		f.setArguments(createArguments(question, fontSize));
		return f;
	}

	/**
	 * 题目存于 "paperQuestionEntity"，字号存于 "fontSize"
	 */
	protected static Bundle createArguments(PaperQuestionEntity question, float fontSize) {
		// Subclasses build their arguments here too, so every variant reads the same keys.
		Bundle args = new Bundle();
		args.putSerializable("paperQuestionEntity", question);
		args.putFloat("fontSize", fontSize);
		return args;
	}

	public void setOnAnswerListener(OnAnswerListener onAnswerListener) {
		this.onAnswerListener = onAnswerListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container the fragment has no place in a layout, so no view is built.
		if (container == null) {
			return null;
		}
		// Returns the view built earlier, keeping its option rows and listeners rather than
		// inflating again.
		if (rootView != null) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.work_do_choice_question_fragment, null);
		questionText = (TextView) rootView.findViewById(R.id.work_do_choice_question_fragment_question);
		optionsLayout = (LinearLayout) rootView.findViewById(R.id.work_do_choice_question_fragment_options);
		// question is first read here, so onClick and showChecked need onCreateView to have run.
		question = (PaperQuestionEntity) getArguments().getSerializable("paperQuestionEntity");
		//题干
		HtmlImageGetter imageGetter = new HtmlImageGetter(getActivity());
		imageGetter.setTextView(questionText);
		// The stem is trimmed and wrapped in html tags; the image getter, tied to questionText,
		// supplies drawables for img tags.
		questionText.setText(Html.fromHtml("<html><head><body>" + question.getName().trim() + "</body></head></html>",
				imageGetter, null));
		//选项：字母与内容，序号存于标签
		List<PaperOptionEntity> options = question.getOptions();
		// Rows are added in list order, so child i of optionsLayout matches option i; showChecked
		// and setFontSize depend on this.
		for (int i = 0; i < options.size(); i++) {
			View child = inflater.inflate(R.layout.work_do_choice_option_list_item, optionsLayout, false);
			((TextView) child.findViewById(R.id.work_do_option_list_item_tv_letter)).setText(OptionLetters.LETTERS[i]);
			((TextView) child.findViewById(R.id.work_do_option_list_item_tv_text)).setText(Html.fromHtml(options.get(i).getName()));
			// The tag holds the option position, which onClick reads back to find the option.
			child.setTag(i);
			child.setOnClickListener(this);
			optionsLayout.addView(child);
		}
		setFontSize(getArguments().getFloat("fontSize"));
		showChecked();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		List<PaperOptionEntity> options = question.getOptions();
		// Example: on a multi-select with option 0 checked, tapping option 1 leaves 0 and 1
		// checked; on any other type, tapping option 1 leaves only 1 checked.
		if (question.getQuestionType() == QuestionTypeEnum.MultiSelection.getValue()) {
			options.get(position).setChecked(!options.get(position).isChecked());
		} else {
			for (int i = 0; i < options.size(); i++) {
				// Clearing every other option keeps at most one checked.
				options.get(i).setChecked(i == position);
			}
		}
		// Rows are refreshed before the listener runs, because the listener may move the pager to
		// another page.
		showChecked();
		if (onAnswerListener != null) {
			// The question's own index is passed, not the option position, so the listener knows
			// which page was answered.
			onAnswerListener.onQuestionAnswered(question, question.getIndex());
		}
	}

	/**
	 * 选中的选项显示为选中状态
	 */
	private void showChecked() {
		List<PaperOptionEntity> options = question.getOptions();
		for (int i = 0; i < options.size(); i++) {
			// The selected view state mirrors each option's checked flag, so earlier answers show
			// when the view is built.
			optionsLayout.getChildAt(i).setSelected(options.get(i).isChecked());
		}
	}

	@Override
	public void setFontSize(float fontSize) {
		// Only the stem and the option texts are resized; the option letters keep their size.
		questionText.setTextSize(fontSize);
		for (int i = 0; i < optionsLayout.getChildCount(); i++) {
			TextView text = (TextView) optionsLayout.getChildAt(i).findViewById(R.id.work_do_option_list_item_tv_text);
			text.setTextSize(fontSize);
		}
	}
}
