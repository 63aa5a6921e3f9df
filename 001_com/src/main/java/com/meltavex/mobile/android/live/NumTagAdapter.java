/*
 * Adapter for a row of quantity tags, each drawn as "x" followed by numCount. It highlights one
 * selected position and shows a divider after every item except the last.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.model.ConfigNumDataInfo;

import java.util.ArrayList;
import java.util.List;

public class NumTagAdapter extends BaseAdapter{

	private List<ConfigNumDataInfo> items;
	private Context context;
	/**
	 * Public so callers can move the highlight; getView marks only the row whose position matches.
	 */
	public int selectedPosition = 0;
	public NumTagAdapter(Context context) {
		this.items = new ArrayList<ConfigNumDataInfo>();
        this.context = context;
	}
    /**
     * A null or empty list is ignored and the old items are kept. Otherwise the items are replaced
     * and the last one is selected, e.g. 4 items give selectedPosition 3.
     */
    public void setItems(List<ConfigNumDataInfo> list) {
        if(list == null ||list.size()<=0)return;
        this.items.clear();
    	this.items.addAll(list);
        selectedPosition = list.size()-1;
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
	
	/**
	 * Rows are recycled through a TagHolder stored as the view tag. The selected state and divider
	 * are set in both branches so that a reused row drops its old state.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		final ConfigNumDataInfo item = (ConfigNumDataInfo)getItem(position);
		TagHolder holder = null;
		
		if(convertView == null){
			holder = new TagHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gift_mall_num_item, null);
			holder.numText = (TextView)convertView.findViewById(R.id.tagNum);
			holder.dividerLine = convertView.findViewById(R.id.divider_line);
			convertView.setTag(holder);
		} else {
			holder = (TagHolder) convertView.getTag();
		}
		
		if (selectedPosition == position) {
			holder.numText.setSelected(true);
		} else {
			holder.numText.setSelected(false);
		}
		holder.numText.setText("x" + item.numCount);
		
		// Only the last position hides its divider; with 4 items, only position 3 does.
		if (position >= items.size() -1){
			holder.dividerLine.setVisibility(View.GONE);
		} else {
			holder.dividerLine.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	

	
	private class TagHolder{
		private TextView numText;
		private View dividerLine;
	}
	
	
}
