/*
 * List adapter for nearby-person rows: setPersons swaps in a list and asks the list view to
 * refresh, getCount treats a null list as empty, and getView builds or recycles a row, caching its
 * child views in a holder stored as the view tag. Row height is recomputed from the screen width
 * on every bind.
 */
package com.meltavex.mobile.android.lbs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.List;

/**
 * 搜索的适配器
 */
public class NearbyPersonsAdapter extends BaseAdapter {
	public NearbyPersonsAdapter(Context context2) {
		context = context2;
	}

	private Context context;
	private List persons;

	private NearbyPersonData getPerson(int position) {
		return (NearbyPersonData) persons.get(position);
	}

	/**
	 * The list is kept by reference; notifyDataSetChanged makes the attached list view re-query
	 * the count and rows.
	 */
	private void setPersons(List list) {
		persons = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return persons == null ? 0 : persons.size();
	}

	@Override
	public Object getItem(int position) {
		return getPerson(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyPersonsAdapter$ViewHolder viewHolder;
		// The first use of a row view inflates it and caches the four child views in a holder tag;
		// recycled views skip these lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.nearby_people_search_item, null);
			viewHolder = new NearbyPersonsAdapter$ViewHolder(this, (byte) 0);
			viewHolder.signText = (TextView) convertView.findViewById(R.id.sign_text);
			viewHolder.distanceText = (TextView) convertView.findViewById(R.id.distance_info_text);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.time_info_text);
			viewHolder.backgroundImage = (ImageView) convertView.findViewById(R.id.background_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NearbyPersonsAdapter$ViewHolder) convertView.getTag();
		}
		NearbyPersonData data = getPerson(position);
		viewHolder.signText.setText(null);
		String s = null;
		// A blank or "0" distance hides the field; any other value shows as that value followed by
		// a meters suffix.
		if (TextUtils.isEmpty(s) || "0".equals(s)) {
			viewHolder.distanceText.setVisibility(View.GONE);
		} else {
			viewHolder.distanceText.setVisibility(View.VISIBLE);
			viewHolder.distanceText.setText((new StringBuilder()).append(s).append("米")
					.toString());
		}
		if (TextUtils.isEmpty(null)) {
			viewHolder.timeText.setVisibility(View.GONE);
		} else {
			viewHolder.timeText.setVisibility(View.VISIBLE);
			viewHolder.timeText.setText((new StringBuilder()).append(s).append("分钟前")
					.toString());
		}
		Bundle bundle = new Bundle();
		bundle.putInt("_sns_exp_width_", LbsUtils.dipToPx(context, 100F));
		
		bundle.putBoolean("_right_angle_bitmap_", true);
		
		int i = LbsUtils.dipToPx(context, 168F);
		// The default height is dipToPx(168); above a width of 640 it becomes dipToPx(160 * width
		// / 640) in integer math, e.g. 650 gives 104000 / 640 = 162 and 800 gives 200, so 641
		// already drops below 168.
		if (LbsUtils.getScreenWidth(context) > 640) {
			i = LbsUtils.dipToPx(context, 160 * LbsUtils.getScreenWidth(context) / 640);
		}
		// Each row spans the list.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				i);
		// Params are set on every bind, so a recycled row takes the current height even if it was
		// built under another size.
		convertView.setLayoutParams(layoutParams);
		
		return convertView;
	}

}
