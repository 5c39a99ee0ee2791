/*
 * Feeds a list of attachment entities to an adapter view, one inflated row per entry showing the
 * entry's name. Rows are recycled through convertView, and every call to getView rebinds both the
 * text and the click handler for its position. Clicks go to the optional OnItemClickListener as a
 * position only, so the caller looks the entity up again in its own list.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.entity.FileContentEntity;

/**
 * 附件网格：文件图标与文件名，点击回调其位置
 */
public class AttachmentAdapter extends BaseAdapter {
	/**
	 * Held by reference, so getCount and getItem always reflect the caller's current list
	 * contents.
	 */
	private List<FileContentEntity> attachments;
	private Context context;
	private OnItemClickListener onItemClickListener;

	public AttachmentAdapter(List<FileContentEntity> attachments, Context context) {
		this.attachments = attachments;
		this.context = context;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getCount() {
		return attachments.size();
	}

	@Override
	public Object getItem(int position) {
		return attachments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is offered; a recycled row keeps its old text and
			// listener until the two steps below overwrite them.
			convertView = LayoutInflater.from(context).inflate(R.layout.work_do_attachment_list_item, parent, false);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.work_do_attachment_list_item_tv_name);
		nameText.setText(attachments.get(position).getName());
		// A new handler is set on every bind because a recycled row still carries the position it
		// showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after the rows were built still
				// receives clicks.
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(position);
				}
			}
		});
		return convertView;
	}
}
