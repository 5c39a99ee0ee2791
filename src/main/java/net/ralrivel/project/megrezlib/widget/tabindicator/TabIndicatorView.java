/*
 * Lays out one equal-width text tab per title in a horizontal row. The selected tab is recolored,
 * and a bar is drawn beneath it after the children are drawn. A tab click moves the selection and
 * then notifies the listener with the tab's index, which each tab keeps as its view tag.
 */
package net.ralrivel.project.megrezlib.widget.tabindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 横向标签栏：每个标题一个标签，选中的标签变色并在下方画指示条
 */
public class TabIndicatorView extends LinearLayout implements View.OnClickListener {
	private static final int COLOR_SELECTED = 0xFF1E88E5;
	private static final int COLOR_NORMAL = 0xFF333333;

	private Paint indicatorPaint = new Paint();
	/**
	 * Three dp converted to pixels; it also sets the tab padding in setTitles.
	 */
	private int indicatorHeight;
	/**
	 * Index of the selected tab; dispatchDraw reads it to place the bar.
	 */
	private int current;
	private OnIndicateChangeListener listener;

	/**
	 * 点击标签时回调
	 */
	public interface OnIndicateChangeListener {
		void onIndicateChanged(int which);
	}

	public TabIndicatorView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		indicatorPaint.setColor(COLOR_SELECTED);
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
	}

	/**
	 * 按顺序创建标签，选中第一个
	 */
	public void setTitles(List<String> titles) {
		removeAllViews();
		// Padding is four bar heights; at density 2.0 the bar is 6 px and each tab gets 24 px
		// above and below.
		int padding = indicatorHeight * 4;
		for (int i = 0; i < titles.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(titles.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, padding, 0, padding);
			// The index stored here is what onClick reads back to know which tab was hit.
			tab.setTag(i);
			tab.setOnClickListener(this);
			// Zero width with weight 1 splits the row equally among all tabs.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// With an empty list there is no child 0, so no tab is marked and no bar is drawn.
		setCurrent(0);
	}

	/**
	 * 标记选中的标签
	 */
	public void setCurrent(int which) {
		// Not range-checked; an index with no tab leaves every tab unselected and draws no bar.
		current = which;
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setSelected(i == which);
			tab.setTextColor(i == which ? COLOR_SELECTED : COLOR_NORMAL);
		}
		// Needed so dispatchDraw runs again and moves the bar under the new tab.
		invalidate();
	}

	public void setOnIndicateChangeListener(OnIndicateChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		int which = (Integer) v.getTag();
		// The tab is marked before the listener runs, so the listener sees the new state.
		setCurrent(which);
		if (listener != null) {
			listener.onIndicateChanged(which);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so the bar paints over the bottom edge of the tabs.
		super.dispatchDraw(canvas);
		// 选中标签下方的指示条
		View tab = getChildAt(current);
		if (tab != null) {
			// The bar spans the tab's left to right edge and the bottom indicatorHeight pixels of
			// this view.
			canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(),
					indicatorPaint);
		}
	}
}
