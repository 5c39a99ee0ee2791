/*
 * Study reminder settings screen with an empty body and a header that shows only back and the
 * title.
 */
package net.ralrivel.project.megrez.function.set;

import android.os.Bundle;
import android.view.View;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;

/**
 * 设置-学习提醒(其功能不在本仓库中，只有标题栏)
 */
public class SetMessageActivity extends SubFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_empty);
		// Back stays visible so the base class onClick can close the screen.
		setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE,
				View.GONE);
		setHeaderTitle("学习提醒");
	}
}
