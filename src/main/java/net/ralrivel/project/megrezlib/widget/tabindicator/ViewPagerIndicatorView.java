/*
 * Stacks a TabIndicatorView over a ViewPager and keeps the two in step. A tab click only moves the
 * pager, and the pager's page-selected callback then marks the tab and tells the outside listener.
 * Outside code is therefore notified through page changes alone. setupLayout supplies tab titles
 * and page views from one map.
 */
package net.ralrivel.project.megrezlib.widget.tabindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 上方标签栏、下方 ViewPager 的组合视图：点击标签翻到对应页，滑动页面移动标签
 */
public class ViewPagerIndicatorView extends LinearLayout {
	private TabIndicatorView tabIndicatorView;
	private ViewPager viewPager;
	/**
	 * Replaced by setupLayout; the adapter reads this field, so it serves the latest list.
	 */
	private List<View> pages = new ArrayList<View>();
	private TabIndicatorView.OnIndicateChangeListener indicateChangeListener;

	public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabIndicatorView = new TabIndicatorView(context);
		addView(tabIndicatorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		viewPager = new ViewPager(context);
		// ViewPager 需要 id 才能保存状态
		viewPager.setId(View.generateViewId());
		// Zero height with weight 1 gives the pager all height left under the tabs.
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		tabIndicatorView.setOnIndicateChangeListener(new TabIndicatorView.OnIndicateChangeListener() {
			@Override
			public void onIndicateChanged(int which) {
				// Only moves the pager; marking the tab and notifying the outside listener happen
				// in onPageSelected.
				viewPager.setCurrentItem(which);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tabIndicatorView.setCurrent(position);
				if (indicateChangeListener != null) {
					indicateChangeListener.onIndicateChanged(position);
				}
			}
		});
	}

	/**
	 * 每一项一个标签一页，按 Map 的顺序
	 */
	public void setupLayout(Map<String, View> pageMap) {
		// Tab i shows page i only because keySet and values of the same map iterate in the same
		// order.
		pages = new ArrayList<View>(pageMap.values());
		tabIndicatorView.setTitles(new ArrayList<String>(pageMap.keySet()));
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are their own keys, so the page view object itself is the item.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The same view instance is added each time its page is created, so its state
				// lasts across scrolling away and back.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public void setIndicateChangeListener(TabIndicatorView.OnIndicateChangeListener listener) {
		this.indicateChangeListener = listener;
	}
}
