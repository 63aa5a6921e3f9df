/*
 * Adapter that shows each InterestSingleModel as a row with its text and, when isSelected is true,
 * a selected-icon drawable; row views are looked up once and kept in a ViewHolder stored as the
 * view's tag.
 */
package com.meltavex.mobile.android.profile.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;

public class InterestInfoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<InterestSingleModel> labels = new ArrayList<InterestSingleModel>();

	public InterestInfoAdapter(ArrayList<InterestSingleModel> datas, Context context) {
		super();
		// Keeps the caller's list itself rather than a copy, so replaceData and outside changes to
		// that list both change what is shown.
		labels = datas;
		this.context = context;
	}

	protected void bindViewHolder(ViewHolder holder, int position) {

		holder.nameView.setText(labels.get(position).text);
		if (!labels.get(position).isSelected()) {
			holder.iconView.setImageDrawable(null);
		} else {
			holder.iconView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.profile_edit_interest_label_selected));
		}
	}

	static class ViewHolder {
		TextView nameView;
		ImageView iconView;
	}

	public synchronized void replaceData(ArrayList<InterestSingleModel> datas) {
		labels.clear();
		labels.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so row data is reached only through the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder tag, so only a new row is inflated and
		// searched.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,R.layout.profile_create_interest_label_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.interest_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.interest_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bindViewHolder(holder, position);
		return convertView;
	}

}
