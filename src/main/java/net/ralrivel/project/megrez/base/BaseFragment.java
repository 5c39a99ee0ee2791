/*
 * Base for fragments hosted in a SubFragmentActivity: it keeps the host from attach onward and
 * forwards header changes to the host's header views.
 */
package net.ralrivel.project.megrez.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.global.AccountHelper;

/**
 * 碎片基类：标题栏方法作用于宿主界面的标题栏
 */
public class BaseFragment extends Fragment {
	protected SubFragmentActivity activity;

	protected AccountHelper accountHelper = new AccountHelper();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the host is any other activity type; the header
		// methods use this field, so they only work after attach.
		activity = (SubFragmentActivity) context;
	}

	/**
	 * 标题栏是否响应点击
	 */
	public void setHeaderEnabled(boolean enabled) {
		activity.findViewById(R.id.header_back_txt).setEnabled(enabled);
	}

	/**
	 * 碎片不用返回按钮，其余五个视图从左到右
	 */
	public void setHeaderVisibility(int logo, int left, int title, int rightImage, int rightText) {
		// The back slot is fixed to GONE, so a fragment cannot show the back button this way.
		activity.setHeaderVisibility(logo, View.GONE, left, title, rightImage, rightText);
	}

	public void setHeaderTitle(String title) {
		activity.setHeaderTitle(title);
	}
}
