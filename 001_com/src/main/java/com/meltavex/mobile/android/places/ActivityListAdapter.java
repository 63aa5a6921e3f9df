package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * 本地活动/优惠列表. 每条是一个 JsonObject: name, time, dataType(1 活动, 2 优惠券),
 * showTitle 为 1 的那条上面显示分组标题.
 */
public class ActivityListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<JsonObject> items = new ArrayList<JsonObject>();

	/** listView: 显示这个列表的 ListView, 由调用方 setAdapter */
	public ActivityListAdapter(Activity activity, PlacesBaseActivity placesActivity, ListView listView) {
		this.inflater = LayoutInflater.from(activity);
	}

	public void add(JsonObject item) {
		if (item == null) {
			return;
		}
		items.add(item);
		notifyDataSetChanged();
	}

	/** 清空列表 */
	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_list_item, parent, false);
			holder = new ViewHolder();
			holder.sectionView = (TextView) convertView.findViewById(R.id.activity_list_item_address);
			holder.titleView = (TextView) convertView.findViewById(R.id.activity_list_item_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.activity_list_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JsonObject item = items.get(position);
		int dataType = (int) item.getNum("dataType");
		if (item.getNum("showTitle") == 1) {
			holder.sectionView.setText(dataType == 2 ? "优惠券" : "活动");
			holder.sectionView.setVisibility(View.VISIBLE);
		} else {
			holder.sectionView.setVisibility(View.GONE);
		}
		holder.titleView.setText(item.getString("name"));
		holder.timeView.setText(item.getString("time"));
		return convertView;
	}

	static class ViewHolder {
		TextView sectionView;
		TextView titleView;
		TextView timeView;
	}
}
