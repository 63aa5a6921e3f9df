/*
 * Lays out a row of tab labels whose width fits the portrait screen and highlights the selected
 * one. setTabs copies a non-empty list and, on its first call only, computes the shared width and
 * layout params that getView applies to every label; later lists reuse that width.
 * selectedPosition, set by callers, decides which tab shows the indicator and the selected color.
 */
package com.meltavex.mobile.android.live.giftRanking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class GiftRankingTopTabAdapter extends BaseAdapter {
	private List<String> tabs = new ArrayList<String>();
	private Context context;
	public int tabWidth;
	public int selectedPosition;
	public int visibleTabCount = 0;
	private RelativeLayout.LayoutParams tabLayoutParams;
	private boolean layoutReady = false;
	public GiftRankingTopTabAdapter(Context context,int tabWidth) {
		super();
		this.context = context;
		this.tabWidth = tabWidth;
	}
	
	/**
	 * Drops tabs from the visible count until tabWidth times the count fits the screen width, then
	 * spreads the screen width over that count. Example: width 200, five tabs, screen 720: 1000
	 * and 800 are too wide, 600 fits, so three tabs of 240 each. When all tabs fit, the width is
	 * stretched the same way: three tabs of 200 on 720 become 240.
	 */
	private void computeTabWidth(){
		visibleTabCount = tabs.size();
		if (tabWidth * visibleTabCount > Variables.screenWidthForPortrait) {
			do {
				visibleTabCount--;
			} while (tabWidth * visibleTabCount > Variables.screenWidthForPortrait);
			tabWidth = Variables.screenWidthForPortrait / visibleTabCount;
			
		} else {
			tabWidth = Variables.screenWidthForPortrait / visibleTabCount;
		}
		tabLayoutParams = new RelativeLayout.LayoutParams(tabWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutReady = true;
	}
	
	public void setTabs(List<String> tabs){
		
		// Null or empty lists are ignored, keeping the previous tabs and width.
		if(tabs !=null && tabs.size() > 0){
			this.tabs.clear();
			this.tabs.addAll(tabs);
			if(!layoutReady){
				computeTabWidth();
			}
		}
	}
	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Object getItem(int position) {
		return tabs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String item = (String) getItem(position);
		TabHolder holder;
		if (convertView == null) {

			holder = new TabHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.like_ranking_top_tab_item, null);
			holder.tabName = (TextView) convertView.findViewById(R.id.tabName);
			holder.indicator = convertView.findViewById(R.id.indicator);

			convertView.setTag(holder);
		} else {

			holder = (TabHolder) convertView.getTag();
		}
		holder.tabName.setLayoutParams(tabLayoutParams);
		if (position == selectedPosition) {
			holder.indicator.setVisibility(View.VISIBLE);
			holder.tabName.setTextColor(context.getResources().getColor(R.color.like_ranking_top_tab_selected));
		} else {
			holder.indicator.setVisibility(View.GONE);
			holder.tabName.setTextColor(context.getResources().getColor(R.color.like_ranking_top_tab_normal));
		}
		holder.tabName.setText(item);
		return convertView;
	}
	
	private class TabHolder {
		private TextView tabName;
		private View indicator;
	}
}
