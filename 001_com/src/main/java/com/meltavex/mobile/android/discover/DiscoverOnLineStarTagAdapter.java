/*
 * Supplies the text tabs of a horizontal AbsHListView and widens each tab's side padding so that a
 * short set of tabs spans the portrait screen width. setTabs copies the titles and, on the first
 * non-empty call, runs measureTabs, which computes the padding and a 40dp row height using a
 * TextPaint at the 14 font size. getView sizes each row as padding on both sides plus its own text
 * width. Only the row at selectedPosition shows the indicator and the selected colour, and callers
 * set that field directly.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.AbsHListView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class DiscoverOnLineStarTagAdapter extends BaseAdapter {
	private Context context;
	private List<String> tabs = new ArrayList<String>();
	public int tabCount = 0;
	
	public  int selectedPosition;
	/**
	 * Side padding for one side of a tab. It is 10dp until measureTabs widens it.
	 */
	public int itemWidth;
	
	private TextPaint textPaint;
	private boolean measured = false;
	
	private RelativeLayout.LayoutParams indicatorParams;
	
	private AbsHListView.LayoutParams itemParams;
	
	public DiscoverOnLineStarTagAdapter(Context context) {
		this.context = context;
		itemWidth = Methods.dpToPx(10);
		
		textPaint = new TextPaint();
		textPaint.setTextSize(context.getResources()
				.getDimension(R.dimen.fontsize_14));
	}
	
	/**
	 * Example: with a 1080px portrait width, three titles measuring 300px in total and a 30px
	 * padding, the total is 30*2*3 + 300 = 480. That is below 1080, so the padding becomes (1080 -
	 * 300) / 6 = 130. If the titles already fill the screen, the padding stays as it was.
	 */
	private void measureTabs() {
		int count = tabs.size();
		int textTotalWidth = 0;
		for(int i = 0; i < count; i++) {
			 // The int running sum is truncated after each float width is added.
			 textTotalWidth += textPaint.measureText(tabs.get(i));
		}
		int allWidth = itemWidth * 2 * tabs.size() + textTotalWidth;
		int screenWidthForPortrait = Variables.screenWidthForPortrait;
		// spread the padding so the tabs fill the screen width
		if(allWidth < screenWidthForPortrait) {
			itemWidth = (screenWidthForPortrait - textTotalWidth) / (tabs.size() * 2);
		}
		tabCount = tabs.size();
		
		itemParams = new AbsHListView.LayoutParams(itemWidth,
				Methods.dpToPx(40));
		
		measured = true;
	}

	public void setTabs(List<String> tabs) {
		if(tabs != null && tabs.size() > 0) {
			this.tabs.clear();
			this.tabs.addAll(tabs);
			
			// Measurement happens only once. Later calls replace the titles but keep the earlier
			// padding, row height and tabCount.
			if(!measured) {
				measureTabs();
			}
		} 
	}
	
	public int getCount() {
		return tabs.size();
	}


	@Override
	public Object getItem(int position) {
		return tabs.get(position);
	}

	private class TabHolder {
		private TextView tabName;
		private View indicator;
	}
	
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		TabHolder tabHolder = null;
		final String tabItemName = (String) getItem(position);
		
		if(convertView == null) {
			tabHolder = new TabHolder();
			// Inflated with no parent, so the row's layout parameters are set explicitly below.
			convertView = LayoutInflater.from(context).inflate(R.layout.discover_online_star_tag_item, null);
			tabHolder.tabName = (TextView) convertView.findViewById(R.id.discover_onlinestar_tag_tabName);
			tabHolder.indicator = convertView.findViewById(R.id.discover_onlinestar_tag_indicator);
			convertView.setTag(tabHolder);
		} else {
			tabHolder = (TabHolder) convertView.getTag();
		}
		
		if(position == selectedPosition) {
			tabHolder.indicator.setVisibility(View.VISIBLE);
			tabHolder.tabName.setTextColor(context.getResources().getColor(R.color.discover_online_star_tab_selected));
		} else {
			tabHolder.indicator.setVisibility(View.GONE);
			tabHolder.tabName.setTextColor(context.getResources().getColor(R.color.discover_online_star_tab_noselected));
		}
		
		// The indicator is as wide as the title text, and the row adds the padding on both sides
		// of it. itemParams is set by the time this runs, because rows exist only after a
		// non-empty setTabs has measured.
		indicatorParams = (RelativeLayout.LayoutParams) tabHolder.indicator.getLayoutParams();
		indicatorParams.width = (int) textPaint.measureText(tabItemName);
		tabHolder.indicator.setLayoutParams(indicatorParams);
		
		AbsHListView.LayoutParams rowParams = new AbsHListView.LayoutParams(
				itemWidth * 2 + indicatorParams.width, itemParams.height);
		convertView.setLayoutParams(rowParams);
		
		tabHolder.tabName.setText((String) getItem(position));
		
		return convertView;
	}

}
