/*
 * RecyclerView adapter that inflates one item_help_tip row per tip and fills it from the list it
 * was given. The list is kept by reference, so changes to it appear once the adapter is notified.
 */
package net.ralrivel.project.megrez.function.set.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.entity.HelpTipEntity;

/**
 * 帮助提示列表，每项显示标题与内容
 */
public class HelpTipAdapter extends RecyclerView.Adapter<HelpTipAdapter.ViewHolder> {
	private Context context;
	private List<HelpTipEntity> tips;

	public HelpTipAdapter(Context context, List<HelpTipEntity> tips) {
		this.context = context;
		this.tips = tips;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attachToRoot false gives the row the parent's layout params while
		// leaving the attaching to RecyclerView.
		View view = LayoutInflater.from(context).inflate(R.layout.item_help_tip, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		HelpTipEntity tip = tips.get(position);
		holder.titleText.setText(tip.getTitle());
		holder.contentText.setText(tip.getContent());
	}

	@Override
	public int getItemCount() {
		// A null list passed to the constructor makes this throw.
		return tips.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		/** 标题 */
		TextView titleText;
		/** 内容 */
		TextView contentText;

		ViewHolder(View itemView) {
			super(itemView);
			// The views are looked up once per holder and reused on every bind.
			titleText = (TextView) itemView.findViewById(R.id.help_tip_title_txt);
			contentText = (TextView) itemView.findViewById(R.id.help_tip_content_txt);
		}
	}
}
