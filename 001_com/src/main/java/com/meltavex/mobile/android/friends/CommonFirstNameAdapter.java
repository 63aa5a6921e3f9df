/*
 * Grid adapter that lists the names of one section, keyed by Integer in a sorted map. setSections
 * takes the map, and rebuildKeys copies its keys, in ascending order, into sectionKeys, which
 * drives both the count and the binding. Each grid cell shows one name and hands its click to the
 * parent CommonFriendListAdapter along with that name's key, which the parent uses to scroll the
 * friend list. Rows are recycled through NameViewHolder tags.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommonFirstNameAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	/**
	 * Keyed by Integer, so iteration and the key list run in ascending order.
	 */
	Map<Integer, String> sectionNames = new TreeMap<Integer, String>();
	List<Integer> sectionKeys = new ArrayList<Integer>();
	int itemNameColor = R.color.friend_item_name;
	int separatorBgColor = R.color.friend_separator_item_bg;
	CommonFriendListAdapter parentAdapter;
	
	public CommonFirstNameAdapter(Context ctx, CommonFriendListAdapter parent){
		// The context must be a BaseActivity, otherwise this cast throws.
		inflater = ((BaseActivity)ctx).getLayoutInflater();
		this.context = ctx;
		parentAdapter = parent;
	}
	
	class NameViewHolder{
		LinearLayout gridItemLayout;
		TextView nameText;

	}
	
	public void bindViewHolder(NameViewHolder holder, int position) {
		holder.nameText.setText(sectionNames.get(sectionKeys.get(position)));
		// The key, not the grid position, goes to the parent, which turns it into a list position.
		parentAdapter.bindNameClick(holder, sectionKeys.get(position));
	}
	
	public void setSections(Map<Integer, String> sections){
		// Null or empty input clears only the keys, so the count drops to zero while the old map
		// stays in place.
		if (sections == null || sections.size() == 0){
			sectionKeys.clear();
			return;
		}
		
		// The caller's map is kept by reference, so later changes to it show up after rebuildKeys.
		sectionNames = sections;
		for (Map.Entry<Integer, String> entry: sections.entrySet()){
		}
		
		rebuildKeys();
	}
	
	public void rebuildKeys() {
		sectionKeys.clear();
		sectionKeys.addAll(sectionNames.keySet());
	}
	

	@Override
	public int getCount() {
		return sectionKeys.size();
	}

	@Override
	public Object getItem(int position) {
		// Rebuilds the key list from the map on every call, picking up any change made to the map
		// since the last rebuild.
		sectionKeys = new ArrayList<Integer>(sectionNames.keySet());
		return sectionKeys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		NameViewHolder holder = null;
		// A fresh row stores its holder in the view tag, and a recycled row reads the holder back
		// from the tag.
		if (convertView == null){
            holder = new NameViewHolder();
			v = inflater.inflate(R.layout.v5_0_1_friend_name_grid_item, null);
			holder.gridItemLayout = (LinearLayout)v.findViewById(R.id.name_grid_item_layout);
			holder.nameText = (TextView)v.findViewById(R.id.name_grid_item);
            v.setTag(holder);
		} else {
			v = convertView;
            holder = (NameViewHolder)v.getTag();
		}
		
		bindViewHolder(holder, position);
		
		return v;
	}
}
