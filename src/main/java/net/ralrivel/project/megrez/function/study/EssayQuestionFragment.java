/*
 * Shows one essay question for answering. The question HTML is rendered into the top text view,
 * and its links become tappable file spans that are also listed in an attachment grid. Text typed
 * into the answer box is written back onto the question entity. The in-text links and the grid
 * both open AttachmentActivity with the same fileName and filePath extras. A drag handle resizes
 * the top area by changing its layout height as the finger moves. The view is built once and
 * cached, so fields set in onCreateView stay valid for later calls such as setFontSize.
 */
package net.ralrivel.project.megrez.function.study;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.entity.FileContentEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.function.study.adapter.AttachmentAdapter;
import net.ralrivel.project.megrez.function.study.span.FileIconSpan;
import net.ralrivel.project.megrezlib.widget.HtmlImageGetter;

public class EssayQuestionFragment extends WorkDoBaseFragment implements View.OnTouchListener {

	/**
	 * Set in onAttach and used by FileLinkSpan to build its Intent.
	 */
	private Activity activity;
	private View rootView;
	public TextView subjectText;
	private PaperQuestionEntity question;
	public EditText answerEdit;
	private GridView attachmentGrid;
	private ImageView touchHandle;
	private RelativeLayout topLayout;

	/**
	 * Stores the question under "subjectEntity", the key onCreateView reads back; the parse
	 * fragment uses a different key.
	 */
	public static EssayQuestionFragment newInstance(PaperQuestionEntity question, float fontSize) {
		EssayQuestionFragment essayQuestionFragment = new EssayQuestionFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("subjectEntity", question);
		bundle.putFloat("fontSize", fontSize);
		essayQuestionFragment.setArguments(bundle);
		return essayQuestionFragment;
	}

	/**
	 * Only resizes the question text, not the answer box; subjectText is assigned in onCreateView,
	 * so this needs the view to exist.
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
		// With no container there is nothing to attach to, so no view is built and no fields are
		// set.
		if (container == null)
			return null;
		// A view from an earlier call is returned as is, so the listeners, spans and adapter below
		// are set up only once per instance.
		if (rootView != null) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.work_do_essay_question_fragment, null);
		subjectText = (TextView)rootView.findViewById(R.id.work_do_short_answer_subject);
		// 答案内容
		answerEdit = (EditText)rootView.findViewById(R.id.work_do_short_answer_content);
		// textWatcher is a field initializer, so it already exists here even though it is declared
		// further down.
		answerEdit.addTextChangedListener(textWatcher);
		attachmentGrid = (GridView)rootView.findViewById(R.id.work_do_short_answer_subject_gv);
		question = (PaperQuestionEntity)getArguments().getSerializable("subjectEntity");
		float fontSize = getArguments().getFloat("fontSize");
		subjectText.setTextSize(fontSize);
		// The image getter is tied to subjectText so images in the question HTML can be drawn into
		// that view.
		HtmlImageGetter imageGetter = new HtmlImageGetter(getActivity());
		imageGetter.setTextView(subjectText);

		subjectText.setText(Html.fromHtml("<html><head><body>" + question.getName().trim() + "</body></head></html>",
				imageGetter, null));
		// 显示带有超链接的文本
		subjectText.setMovementMethod(LinkMovementMethod.getInstance());

		// 判断text是否为Spannable
		CharSequence text = subjectText.getText();
		// Links and images are rewritten and the attachment grid filled only when the shown text
		// is Spannable; otherwise the grid gets no adapter.
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable)subjectText.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			// The copy keeps the characters, but clearing its spans drops every original style,
			// link and image span, so only the spans added in this block survive.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// 清除所有的样式
			style.clearSpans();
			final List<FileContentEntity> attachments = new ArrayList<FileContentEntity>();
			// Each URL span becomes both an attachment entry and a FileLinkSpan over the same
			// range, using its covered text as the name and its URL as the path; e.g. a link
			// "notes.pdf" covering chars 10 to 19 gives one grid item and one tappable span at 10
			// to 19.
			for (URLSpan url : urls) {
				FileContentEntity fileContent = new FileContentEntity();
				int start = sp.getSpanStart(url);
				int ending = sp.getSpanEnd(url);
				fileContent.setName(sp.subSequence(start, ending).toString());
				fileContent.setPath(url.getURL());
				FileLinkSpan linkSpan = new FileLinkSpan(url.getURL(), sp.subSequence(start, ending).toString());
				style.setSpan(linkSpan, start, ending, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				attachments.add(fileContent);
			}
			ImageSpan[] images = sp.getSpans(0, end, ImageSpan.class);
			if (images != null && images.length > 0) {
				for (ImageSpan imageSpan : images) {
					// Only images whose source ends in .gif get a generic 50 by 50 file icon;
					// other image spans were removed by clearSpans and get no replacement.
					if (imageSpan.getSource().endsWith(".gif")) {
						int start = sp.getSpanStart(imageSpan);
						int ending = sp.getSpanEnd(imageSpan);
						Drawable drawable = getResources().getDrawable(R.mipmap.file_default);
						drawable.setBounds(0, 0, 50, 50);
						style.setSpan(new FileIconSpan(drawable), start, ending, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
			}
			subjectText.setText(style);
			AttachmentAdapter adapter = new AttachmentAdapter(attachments, getActivity());
			adapter.setOnItemClickListener(new AttachmentAdapter.OnItemClickListener() {
				// position indexes attachments in the order the URL spans were collected, which is
				// the list the adapter was given.
				@Override public void onItemClick(int position) {
					Intent intent = new Intent(getActivity(), AttachmentActivity.class);
					intent.putExtra("fileName", attachments.get(position).getName());
					intent.putExtra("filePath", attachments.get(position).getPath());
					startActivity(intent);
				}
			});
			attachmentGrid.setAdapter(adapter);
		}

		topLayout = (RelativeLayout)rootView.findViewById(R.id.layout_top);
		touchHandle = (ImageView)rootView.findViewById(R.id.iv_touch);
		touchHandle.setOnTouchListener(this);

		return rootView;
	}

	/**
	 * 随着输入框内容的改变而改变答案
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
			System.out.println("-1-onTextChanged-->" + answerEdit.getText().toString() + "<--");
		}

		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			System.out.println("-2-beforeTextChanged-->" + answerEdit.getText().toString() + "<--");
		}

		// Each finished edit overwrites the stored answer with the whole current text, so the
		// question entity holds the latest content after every edit.
		@Override public void afterTextChanged(Editable s) {
			System.out.println("-3-afterTextChanged-->" + answerEdit.getText().toString() + "<--");
			question.setUserShortAnswer(answerEdit.getText().toString());
		}
	};

	/**
	 * Stands in for a link in the question text; tapping it opens the linked file with the link
	 * text as its name.
	 */
	private class FileLinkSpan extends ClickableSpan {
		private String url;
		private String label;

		FileLinkSpan(String url, String label) {
			this.url = url;
			this.label = label;
		}

		@Override public void onClick(View widget) {
			Intent intent = new Intent(activity, AttachmentActivity.class);
			intent.putExtra("fileName", label);
			intent.putExtra("filePath", url);
			startActivity(intent);
			// After launching, the tapped view's background is set to transparent.
			widget.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * The running height of the top area and the last raw Y of the finger; both are reset on
	 * ACTION_DOWN and carried between ACTION_MOVE events.
	 */
	int startHeight = 0;
	int lastY = 0;

	// 拖动手柄调整顶部题目区域的高度
	@Override public boolean onTouch(View v, MotionEvent event) {
		// Masking drops the pointer index bits, so multi-touch actions match the constants below;
		// only DOWN and MOVE do any work.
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
				// The finger's movement since the last event is added to the running height; e.g.
				// a height of 400 at down with lastY 800, then the finger at 830, gives 430.
				startHeight += currentY - lastY;
				// The new height is applied only while it is taller than the handle and shorter
				// than the whole view. startHeight still accumulates outside that range, so the
				// area resumes resizing only once the running value comes back inside it.
				if (startHeight > touchHandle.getHeight() && startHeight < rootView.getHeight()) {
					topLayout.getLayoutParams().height = startHeight;
				}
				lastY = currentY;
				rootView.requestLayout();
				break;
		}
		// Returning true keeps the handle receiving the rest of the gesture.
		return true;
	}
}
