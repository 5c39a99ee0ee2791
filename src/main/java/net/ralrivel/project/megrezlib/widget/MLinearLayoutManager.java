/*
 * Lays out a RecyclerView as a vertical list, the default orientation of this LinearLayoutManager
 * constructor.
 */
package net.ralrivel.project.megrezlib.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 纵向线性布局管理器
 */
public class MLinearLayoutManager extends LinearLayoutManager {

	public MLinearLayoutManager(Context context) {
		super(context);
	}
}
