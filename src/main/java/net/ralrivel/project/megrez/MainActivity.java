/*
 * Launcher screen: it puts its layout under the shared header, adds the settings fragment, and
 * opens the exam screen when the exam button is tapped.
 */
package net.ralrivel.project.megrez;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.function.set.SettingFragment;
import net.ralrivel.project.megrez.function.study.ExamActivity;

/**
 * 启动页：设置碎片与考试入口
 */
public class MainActivity extends SubFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.main_exam_btn).setOnClickListener(this);
		// On a restored instance the fragment manager re-adds the settings fragment itself, so
		// adding it only on a fresh start keeps it from appearing twice.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_setting_frame, new SettingFragment()).commit();
		}
	}

	@Override
	public void onClick(View v) {
		// Calling super first keeps the header's back handling from the base class.
		super.onClick(v);
		if (v.getId() == R.id.main_exam_btn) {
			startActivity(new Intent(this, ExamActivity.class));
		}
	}
}
