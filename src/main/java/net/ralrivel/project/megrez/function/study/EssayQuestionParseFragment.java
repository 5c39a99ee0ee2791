/*
 * Shows an essay question together with its stored explanation, read-only. The question and
 * explanation HTML are rendered into two text views, and a drag handle resizes the top question
 * area with the same logic as the answering fragment. The view is built once per instance and
 * cached.
 */
package net.ralrivel.project.megrez.function.study;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

public class EssayQuestionParseFragment extends WorkDoBaseFragment implements View.OnTouchListener {

	private Activity activity;
	private View rootView;
	private TextView subjectText;
	private TextView parseText;
	private PaperQuestionEntity question;
	private RelativeLayout topLayout;
	private ImageView touchHandle;

	/**
	 * The question is stored under "paperQuestionEntity" and the font size under "fontSize".
	 */
	public static EssayQuestionParseFragment newInstance(PaperQuestionEntity question, float fontSize) {
		EssayQuestionParseFragment essayQuestionParseFragment = new EssayQuestionParseFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("paperQuestionEntity", question);
		bundle.putFloat("fontSize", fontSize);
		essayQuestionParseFragment.setArguments(bundle);
		return essayQuestionParseFragment;
	}

	/**
	 * Resizes only the question text; subjectText exists only after onCreateView has run.
	 */
	@Override public void setFontSize(float fontSize) {
		subjectText.setTextSize(fontSize);
	}

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No container means no view is built and no fields are set.
		if (container == null) {
			return null;
		}
		// Returning the cached view skips reloading the question and rebuilding the text.
		if (rootView != null) {
			return rootView;
		}
		question = (PaperQuestionEntity)getArguments().getSerializable("paperQuestionEntity");

		rootView = inflater.inflate(R.layout.work_do_essay_question_parse_fragment, null);
		subjectText = (TextView)rootView.findViewById(R.id.work_do_short_answer_subject);
		subjectText.setTextSize(getArguments().getFloat("fontSize"));
		topLayout = (RelativeLayout)rootView.findViewById(R.id.layout_top);
		touchHandle = (ImageView)rootView.findViewById(R.id.iv_touch);
		touchHandle.setOnTouchListener(this);

		parseText = (TextView)rootView.findViewById(R.id.work_choice_question_parse_fragment_answer_content);
		// No image getter is passed here, unlike the answering screen, so img tags in the question
		// are not loaded as images.
		subjectText.setText(Html.fromHtml("<html><head><body>" + question.getName().trim() + "</body></head></html>"));
		// A missing explanation shows as empty text; concatenating null into the HTML string would
		// render the word null.
		if (question.getParse() == null) {
			parseText.setText("");
		} else {
			parseText.setText(Html.fromHtml("<html><head><body>" + question.getParse() + "</body></head></html>"));
		}

		return rootView;
	}

	/**
	 * Running height and last finger Y for the drag, set on ACTION_DOWN and updated on each
	 * ACTION_MOVE.
	 */
	int startHeight = 0;
	int lastY = 0;

	// 拖动手柄调整顶部题目区域的高度
	@Override public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				startHeight = topLayout.getHeight();
				lastY = (int)event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				int currentY = (int)event.getRawY();
				// E.g. a top area 300 high, finger down at 600 and then moved to 560: the height
				// becomes 260 and is applied only if it is still above the handle's height and
				// below the root view's.
				startHeight += currentY - lastY;
				if (startHeight > touchHandle.getHeight() && startHeight < rootView.getHeight()) {
					topLayout.getLayoutParams().height = startHeight;
				}
				lastY = currentY;
				rootView.requestLayout();
				break;
		}
		// Consuming every event keeps the gesture on the handle.
		return true;
	}
}
