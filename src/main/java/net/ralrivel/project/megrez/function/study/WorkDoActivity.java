/*
 * Runs one paper. onCreate requests the questions, the handler stores them and builds the pager,
 * and the adapter creates each page's fragment by question type. The answer listeners move single
 * and judgement questions forward, and the header's right text cycles the font size across live
 * fragments. Submitting sets submitted and rebuilds the pager, so the adapter then creates parse
 * fragments that show the same question objects with the user's choices.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.function.common.HttpRequest;
import net.ralrivel.project.megrez.global.ApiConfig;
import net.ralrivel.project.megrez.global.ApiUrls;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 做题：加载试卷的题目，按题型逐页显示；单选、判断作答后进入下一题；标题栏右侧切换字号；
 * 交卷后以解析碎片显示各题与用户的答案。
 * extra: "resourceId"、"resourcePackageId"、"testPaperType"(int)、"name"(标题)。
 */
public class WorkDoActivity extends SubFragmentActivity {
	/** 试卷类型：考试 */
	public static final int TEST_PAPER_TYPE_EXAM = 1;
	/** 加载题目的请求码 */
	private static final int LOAD_QUESTIONS = 1;
	/** 可选字号，依次切换 */
	private static final float[] FONT_SIZES = { 16, 20, 24 };

	private ViewPager viewPager;// 题目分页
	private Button submitButton;// 交卷
	private List<PaperQuestionEntity> questions;// 试卷题目
	/**
	 * Indexed by page position and filled as the adapter creates each page; a slot stays null
	 * until its page is created.
	 */
	private WorkDoBaseFragment[] fragments;// 各题碎片
	private boolean submitted = false;// 是否已交卷
	private int fontSizeIndex = 0;
	/**
	 * Kept in step with fontSizeIndex, so new fragments start at the current size.
	 */
	private float fontSize = FONT_SIZES[0];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_do);
		// Back, the title and the right text are shown; the right text becomes the font-size
		// toggle below.
		setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
		setHeaderTitle(getIntent().getStringExtra("name"));
		TextView fontSizeText = (TextView) findViewById(R.id.header_right_txt);
		fontSizeText.setText(R.string.work_do_font_size);
		fontSizeText.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.work_do_view_pager);
		submitButton = (Button) findViewById(R.id.work_do_submit_btn);
		submitButton.setOnClickListener(this);
		loadQuestions();
	}

	/**
	 * 加载试卷题目
	 */
	private void loadQuestions() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("resourceId", getIntent().getStringExtra("resourceId"));
		params.put("resourcePackageId", getIntent().getStringExtra("resourcePackageId"));
		// A missing extra falls back to the exam type, 1.
		params.put("testPaperType", String.valueOf(getIntent().getIntExtra("testPaperType", TEST_PAPER_TYPE_EXAM)));
		LoadingDialog.show(this);
		// The TypeToken keeps the List element type, so Gson builds PaperQuestionEntity objects
		// rather than generic maps.
		HttpRequest.request(ApiUrls.PAPER_QUESTIONS, ApiConfig.BASE_URL, params, messageHandler, LOAD_QUESTIONS,
				new TypeToken<List<PaperQuestionEntity>>() {});
	}

	private Handler messageHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialog.dismiss();
			switch (msg.arg1) {
			case LOAD_QUESTIONS:
				if (msg.arg2 != 0) {
					// On failure the pager is not built and the submit button is not made visible
					// here.
					Toast.makeText(WorkDoActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				} else {
					questions = (List<PaperQuestionEntity>) msg.obj;
					showPages();
					// The button appears only once pages exist, because submitting rebuilds the
					// pages from questions.
					submitButton.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};

	/**
	 * 显示各题：交卷前为作答碎片，交卷后为解析碎片。全部题目页都保留，作答与字号留在各题上
	 */
	private void showPages() {
		// A fresh array means the font toggle reaches only fragments created for the current
		// adapter.
		fragments = new WorkDoBaseFragment[questions.size()];
		// Example: with 12 questions the limit is 12, so every created page stays attached while
		// the user pages through.
		viewPager.setOffscreenPageLimit(questions.size());
		// A new adapter replaces every page, which is how submitting switches to the parse
		// fragments.
		viewPager.setAdapter(new QuestionPagerAdapter(getSupportFragmentManager()));
	}

	private WorkDoBaseFragment createAnswerFragment(PaperQuestionEntity question) {
		// Essay and composite get their own fragments; every other type code, including single and
		// multi selection, falls through to a choice fragment.
		int type = question.getQuestionType();
		if (type == QuestionTypeEnum.Essay.getValue()) {
			return EssayQuestionFragment.newInstance(question, fontSize);
		} else if (type == QuestionTypeEnum.Composite.getValue()) {
			CompositeQuestionFragment composite = CompositeQuestionFragment.newInstance(question, fontSize);
			// Composite questions report through compositeListener instead of answerListener.
			composite.setListener(compositeListener);
			return composite;
		}
		ChoiceQuestionFragment choice = type == QuestionTypeEnum.Judgement.getValue()
				? JudgeQuestionFragment.newInstance(question, fontSize)
				: ChoiceQuestionFragment.newInstance(question, fontSize, false);
		choice.setOnAnswerListener(answerListener);
		return choice;
	}

	private WorkDoBaseFragment createParseFragment(PaperQuestionEntity question) {
		int type = question.getQuestionType();
		if (type == QuestionTypeEnum.Essay.getValue()) {
			return EssayQuestionParseFragment.newInstance(question, fontSize);
		} else if (type == QuestionTypeEnum.Composite.getValue()) {
			// true asks the parse fragments to include the user's answers, which live in the
			// question objects.
			return CompositeQuestionParseFragment.newInstance(question, true, fontSize);
		} else if (type == QuestionTypeEnum.Judgement.getValue()) {
			return JudgeQuestionParseFragment.newInstance(question, true, fontSize);
		}
		return ChoiceQuestionParseFragment.newInstance(question, true, fontSize);
	}

	/**
	 * 单选、判断作答后进入下一题
	 */
	private void moveOn(PaperQuestionEntity question, int curIndex) {
		int type = question.getQuestionType();
		// Multi-select, essay and composite stay on their page, and the last question stays
		// because there is no next page; with 5 questions, answering index 3 moves to 4, while
		// answering index 4 does nothing.
		if ((type == QuestionTypeEnum.SingleSelection.getValue() || type == QuestionTypeEnum.Judgement.getValue())
				&& curIndex < questions.size() - 1) {
			viewPager.setCurrentItem(curIndex + 1);
		}
	}

	private WorkDoBaseFragment.OnAnswerListener answerListener = new WorkDoBaseFragment.OnAnswerListener() {
		@Override
		public void onQuestionAnswered(PaperQuestionEntity question, int curIndex) {
			moveOn(question, curIndex);
		}
	};

	private CompositeQuestionFragment.AnswerListener compositeListener = new CompositeQuestionFragment.AnswerListener() {
		@Override
		public void onAdvance(PaperQuestionEntity compositeQuestion, PaperQuestionEntity subQuestion, int index) {
			// 混合题已自行翻到下一子题
		}

		@Override
		public void onAnswerRecorded(PaperQuestionEntity compositeQuestion, PaperQuestionEntity subQuestion, int index) {
			// 最后一道子题为单选、判断时，同样进入试卷的下一题
			moveOn(subQuestion, compositeQuestion.getIndex());
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.header_right_txt) {
			// Cycles 16, 20, 24, then back to 16.
			fontSizeIndex = (fontSizeIndex + 1) % FONT_SIZES.length;
			fontSize = FONT_SIZES[fontSizeIndex];
			for (int i = 0; fragments != null && i < fragments.length; i++) {
				// Pages not yet created have null slots and pick up fontSize when getItem builds
				// them.
				if (fragments[i] != null) {
					fragments[i].setFontSize(fontSize);
				}
			}
		} else if (v.getId() == R.id.work_do_submit_btn) {
			// Set before showPages so that the new adapter builds parse fragments.
			submitted = true;
			submitButton.setVisibility(View.GONE);
			showPages();
		}
	}

	private class QuestionPagerAdapter extends FragmentStatePagerAdapter {

		public QuestionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			PaperQuestionEntity question = questions.get(position);
			// The fragment is stored so that later font changes reach it.
			fragments[position] = submitted ? createParseFragment(question) : createAnswerFragment(question);
			return fragments[position];
		}

		@Override
		public int getCount() {
			// The count comes from the array, which is sized to the question list.
			return fragments.length;
		}
	}
}
