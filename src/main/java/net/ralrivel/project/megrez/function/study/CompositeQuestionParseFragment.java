/*
 * Shows the analysis of a composite question: a shared stem above a ViewPager with one read-only
 * analysis page per sub-question, and a draggable handle that resizes the stem area. onCreateView
 * reads the question, font size and answer flag from the arguments, sizes the page cache to the
 * sub-question count, installs the adapter and shows the first "current/total" label. The adapter
 * builds each page on first request by sub-question type and passes the answer flag on to choice
 * and judgement pages. Page changes refresh the label through updatePager.
 */
package net.ralrivel.project.megrez.function.study;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

public class CompositeQuestionParseFragment extends WorkDoBaseFragment
		implements View.OnClickListener, View.OnTouchListener {
	private LinearLayout rootLayout;// 根布局
	private ViewPager viewPager;// 分页视图
	private TextView pagerText;// 分页提示文本
	private RelativeLayout topLayout;// 上边视图
	private TextView questionText;// 问题文本
	private ImageView touchView;// 可移动边界
	private WorkDoBaseFragment[] fragments;// 子题碎片数组
	private PaperQuestionEntity compositeQuestion;//混合题实体
	private List<PaperQuestionEntity> subQuestions;//子题列表
	private int headerColor;//着色(处理分页提示文本)
	private float fontSize;//字号
	private StringBuilder pagerBuilder;//拼接(处理分页提示文本)
	/**
	 * Passed on to choice and judgement analysis pages so they also show the user's answer; essay
	 * pages do not receive it.
	 */
	private boolean containUserAnswer = false;
	
	public static CompositeQuestionParseFragment newInstance(PaperQuestionEntity question,boolean containUserAnswer,float fontSize) {
		CompositeQuestionParseFragment f = new CompositeQuestionParseFragment();
		Bundle args = new Bundle();
		args.putSerializable("paperQuestionEntity", question);
		args.putFloat("fontSize", fontSize);
		// These keys must match what onCreateView reads back from getArguments().
		args.putBoolean("isContainUserAnswer", containUserAnswer);
		f.setArguments(args);
		return f;
	}

	/**
	 * 更新分页提示
	 * 
	 * @param position
	 */
	private void updatePager(int position) {
		// Rebuilds the label from scratch; position 2 of 4 sub-questions gives "3/4", with the 3
		// in the header color.
		pagerBuilder.delete(0, pagerBuilder.length());
		pagerBuilder.append("<font color=\"" + headerColor + "\">");
		pagerBuilder.append(position + 1);
		pagerBuilder.append("</font>");
		pagerBuilder.append("/");
		pagerBuilder.append(subQuestions.size());
		pagerText.setText(Html.fromHtml(pagerBuilder.toString()));
	}

	@Override
	public void setFontSize(float fontSize) {
		questionText.setTextSize(fontSize);
		pagerText.setTextSize(fontSize);
		// Pages the adapter has not built yet are still null and are skipped.
		for (WorkDoBaseFragment fragment : fragments) {
			if (fragment != null) {
				fragment.setFontSize(fontSize);
			}
		}
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
	}	
	
	/**
	 * Keep the drag state between the DOWN and MOVE events of one gesture on the handle.
	 */
	int touchStartHeight = 0;
	int touchLastY = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		headerColor = getResources().getColor(R.color.common_header_color);
		pagerBuilder = new StringBuilder();
		fontSize = getArguments().getFloat("fontSize");
		//混合题
		compositeQuestion = (PaperQuestionEntity) getArguments().getSerializable("paperQuestionEntity");
		// Defaults to false when the argument is absent.
		containUserAnswer= getArguments().getBoolean("isContainUserAnswer",false);
		//子题
		subQuestions = compositeQuestion.getSubquestionList();
		// One cache slot per sub-question; the adapter's page count comes from this length.
		fragments = new WorkDoBaseFragment[subQuestions.size()];
		rootLayout = (LinearLayout) inflater.inflate(
				R.layout.work_do_composite_question_fragment, null);
		//分页视图
		viewPager = (ViewPager) rootLayout.findViewById(R.id.view_pager);
		// The child fragment manager is used because the analysis pages live inside this fragment.
		viewPager.setAdapter(new ParsePagerAdapter(getChildFragmentManager()));
		//分页监听
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updatePager(position);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		//顶部布局
		topLayout = (RelativeLayout) rootLayout.findViewById(R.id.layout_top);
		//可移动布局
		touchView = (ImageView) rootLayout.findViewById(R.id.iv_touch);
		touchView.setOnTouchListener(this);
		//问题视图
		questionText = (TextView) rootLayout.findViewById(R.id.work_do_question);
		questionText.setText(Html.fromHtml("<html><head><body>" + compositeQuestion.getName().trim() + "</body></head></html>"));
		pagerText = (TextView) rootLayout.findViewById(R.id.tv_pager);
		//更新分页提示
		updatePager(0);
		return rootLayout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchStartHeight = topLayout.getHeight();
			touchLastY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int touchMovedY = (int) event.getRawY();
			// The new height is the previous height plus the finger's travel. It is applied only
			// while it stays strictly between the handle's height and the root's height, and the
			// layout is requested on every move.
			touchStartHeight += touchMovedY - touchLastY;
			if (touchStartHeight > touchView.getHeight()&& touchStartHeight < rootLayout.getHeight()) {
				topLayout.getLayoutParams().height = touchStartHeight;
			}
			touchLastY = touchMovedY;
			rootLayout.requestLayout();
			break;
		}
		// Consuming all events keeps MOVE events coming to this handle.
		return true;
	}

	private class ParsePagerAdapter extends FragmentStatePagerAdapter {

		public ParsePagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			PaperQuestionEntity question = subQuestions.get(position);
			// A page that was already built comes from the cache, so each position keeps a single
			// instance.
			if(fragments[position] == null){
				// Choice types use ChoiceQuestionParseFragment and judgement uses
				// JudgeQuestionParseFragment, both given the answer flag; every other type gets an
				// EssayQuestionParseFragment without it.
				if(question.getQuestionType() == QuestionTypeEnum.SingleSelection.getValue() 
						|| question.getQuestionType() == QuestionTypeEnum.MultiSelection.getValue()){
					fragment = ChoiceQuestionParseFragment.newInstance(question, containUserAnswer, fontSize);
				}else if(question.getQuestionType() == QuestionTypeEnum.Judgement.getValue()){
					fragment = JudgeQuestionParseFragment.newInstance(question, containUserAnswer , fontSize);
				}else{
					fragment = EssayQuestionParseFragment.newInstance(question, fontSize);
				}
				fragments[position] = (WorkDoBaseFragment) fragment;
			}else{
				fragment = fragments[position];
			}
			return fragment;
		}
		@Override
		public int getCount() {
			return fragments.length;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}
}
