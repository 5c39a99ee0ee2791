/*
 * Shows a read-only analysis of one choice question: the stem, the lettered options with the
 * correct letters highlighted, a summary line with the correct answer (optionally next to the
 * user's own picks) and the explanation text. All setup runs in onCreateView, which reads the
 * question, font size and answer flag that newInstance stored in the arguments, caches the root
 * view and picks showOptions or hideOptions from the question type. showOptions uses inflater,
 * optionsLayout and the answer text views, so it only works after onCreateView has assigned them.
 * setFontSize later resizes the same cached views.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.entity.PaperOptionEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.global.OptionLetters;
import net.ralrivel.project.megrezlib.util.StringUtils;
import net.ralrivel.project.megrezlib.widget.HtmlImageGetter;

public class ChoiceQuestionParseFragment extends WorkDoBaseFragment {
	private LayoutInflater inflater;
	private PaperQuestionEntity question;
	private View rootView;
	private TextView questionText;
	private LinearLayout optionsLayout;
	private TextView answerOptionText;
	private TextView answerContentText;
	private Integer questionType;
	/**
	 * When true, the summary line also lists the letters the user checked, colored by whether the
	 * question was answered right.
	 */
	private boolean containUserAnswer = false;
	/**
	 * Both colors are resolved from resources in onCreateView and used as TextView colors and
	 * inside HTML font tags.
	 */
	private int rightAnswerColor;//正确答案颜色
	private int mainColor;//主色

	/**
	 * 创建实例
	 * 
	 * @param question
	 */
	public static ChoiceQuestionParseFragment newInstance(PaperQuestionEntity question,boolean containUserAnswer,float fontSize) {
		// The keys written here must match the ones onCreateView reads back from getArguments().
		ChoiceQuestionParseFragment f = new ChoiceQuestionParseFragment();
		Bundle args = new Bundle();
		args.putSerializable("paperQuestionEntity", question);
		args.putFloat("fontSize", fontSize);
		args.putBoolean("isContainUserAnswer", containUserAnswer);
		f.setArguments(args);
		return f;
	}

	/**
	 * Clears any option rows as well as hiding the container, so no rows from an earlier question
	 * remain.
	 */
	private void hideOptions() {
		optionsLayout.removeAllViews();
		optionsLayout.setVisibility(View.GONE);

	}

	/**
	 * A null explanation becomes an empty string, so the HTML wrapper in showOptions never
	 * receives a null.
	 */
	private String getParseText() {
		String parse = question.getParse();
		if (parse == null) {
			parse = "";
		}
		return parse.trim();
	}

	private void showOptions(float fontSize) {
		List<PaperOptionEntity> options = question.getOptions();
		int count = optionsLayout.getChildCount();
		int optionCount = options.size();
		StringBuilder userAnsSb = new StringBuilder();
		optionsLayout.setVisibility(View.VISIBLE);
		// Existing rows are reused only when their count matches the options; for example, 4 rows
		// and 4 options are refilled in place, while 4 rows and 5 options are all removed and 5
		// new rows are inflated.
		if (count == 0 || optionCount != count) {
			optionsLayout.removeAllViews();
			for (int i = 0; i < options.size(); i++) {
				LinearLayout child = (LinearLayout) inflater.inflate(
						R.layout.work_do_choice_parse_option_list_item, null);
				optionsLayout.addView(child);
			}
		}
		for (int i = 0; i < optionCount; i++) {
			// Each row must hold the letter label as child 0 and the option text as child 1,
			// because the casts below depend on that order.
			LinearLayout child = (LinearLayout) optionsLayout.getChildAt(i);
			TextView optionText = (TextView) child.getChildAt(0);
			TextView text = (TextView) child.getChildAt(1);
			// The option count must not exceed the length of OptionLetters.LETTERS.
			optionText.setText(OptionLetters.LETTERS[i]);
			//正确答案背景高亮
			if (question.getSolution().contains(OptionLetters.LETTERS[i])) {
				optionText.setSelected(true);
				optionText.setBackgroundResource(R.drawable.work_do_parse_right_option_bg);
				text.setTextColor(mainColor);
			}
			// Checked letters are appended in display order; if B and D are checked, the user
			// answer becomes "BD".
			if(options.get(i).isChecked()){
				userAnsSb.append(OptionLetters.LETTERS[i]);
			}
			text.setTextSize(fontSize);
			text.setText(Html.fromHtml("<html><head><body>"
					+ options.get(i).getName() + "</body></head></html>"));
		}
		//解析选项内容
		String rightString = "<font color=\"" + rightAnswerColor
				+ "\">" + question.getSolution() + "</font>";
		Spanned choiceContent;
		if(containUserAnswer){
			String userAns = userAnsSb.toString();
			// An empty selection is replaced by a fixed placeholder label, so the summary never
			// shows a blank answer.
			if (StringUtils.isEmpty(userAns)) {
				userAns = "未选择";
			}
			String wrongString;
			// A right answer reuses the main color; a wrong one uses a fixed color literal instead
			// of a resource.
			if (question.isRight()) {
				wrongString = "<font color=\"" + mainColor+ "\">" + userAns + "</font>";
			} else {
				wrongString = "<font color=\"#EB6877\">" + userAns + "</font>";
			}	
			// The two-answer format string takes the right answer first and the user answer
			// second; the one-answer format below takes only the right answer.
			choiceContent = Html.fromHtml(String.format(getString
					(R.string.study_work_contain_user_answer_option), rightString,wrongString));
		}else{
			choiceContent = Html.fromHtml(String.format(getString
					(R.string.study_work_answer_option), rightString));
		}
		//解析内容
		HtmlImageGetter imgGetter = new HtmlImageGetter(getActivity());
		// The image getter is bound to the explanation view, so images in the explanation HTML
		// load into that view.
		imgGetter.setTextView(answerContentText);
		answerOptionText.setText(choiceContent);
		answerContentText.setText(Html.fromHtml("<html><head><body>" + getParseText() + "</body></head></html>", imgGetter, null));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container, no view is created.
		if (container == null) {
			return null;
		}
		// A view already built for this instance is returned unchanged, so the options and texts
		// are not rebuilt.
		if (rootView != null) {
			return rootView;
		}
		mainColor = getResources().getColor(R.color.main_color);
		rightAnswerColor = getResources().getColor(R.color.common_right_answer_color);
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.work_choice_question_parse_fragment, null);
		questionText = (TextView) rootView.findViewById(R.id.work_choice_question_parse_fragment_question);
		optionsLayout = (LinearLayout) rootView.findViewById(R.id.work_choice_question_parse_fragment_options);
		answerOptionText =  (TextView) rootView.findViewById(R.id.work_choice_question_parse_fragment_answer_option);
		answerContentText =  (TextView) rootView.findViewById(R.id.work_choice_question_parse_fragment_answer_content);
		question = (PaperQuestionEntity) getArguments().getSerializable(
				"paperQuestionEntity");
		containUserAnswer = getArguments().getBoolean("isContainUserAnswer",false);
		float fontSize = getArguments().getFloat("fontSize");
		questionType = question.getQuestionType();
		//题干
		HtmlImageGetter questionImgGetter = new HtmlImageGetter(getActivity());
		questionImgGetter.setTextView(questionText);
		//设置字体大小
		questionText.setTextSize(fontSize);
		if (StringUtils.isEmpty(question.getName())) {
			questionText.setVisibility(View.GONE);
		} else {
			// Removes paragraph tags and trims the stem, so Html.fromHtml adds no paragraph breaks
			// around it.
			String questionName = question.getName().replace("<p>", "");
			questionName = questionName.replace("</p>", "").trim();
			questionText.setText(Html.fromHtml("<html><head><body>" + questionName + "</body></head></html>",questionImgGetter, null));
		}
		//依据题型显示选项
		switch (questionType) {
		case 1:
			showOptions(fontSize);
		case 2:
		case 3:
			showOptions(fontSize);
			break;
		default:
			hideOptions();
			break;
		}
		return rootView;
	}

	@Override
	public void setFontSize(float fontSize) {
		questionText.setTextSize(fontSize);
		answerOptionText.setTextSize(fontSize);
		answerContentText.setTextSize(fontSize);
		for(int i = 0;i< optionsLayout.getChildCount();i++){
			View child = optionsLayout.getChildAt(i);
			TextView textView = (TextView) child.findViewById(R.id.work_do_parse_option_list_item_tv_text);
			textView.setTextSize(fontSize);
		}
	}
}
