/*
 * Grid adapter for ChartItem entries, each row showing a title, an image, a download icon or
 * progress bar, and a selection icon and border. getView inflates or reuses a row and shows item
 * state from three flags: hidden drives the selection marks, while locked and selected drive the
 * download area. It also attaches a click handler. A click makes the item the chosen one through
 * selectedItem, notifies the SelectChartCallBack and refreshes the grid, and may show a tip popup
 * or log an event. updateItemState sets flags by play URL and then refreshes.
 */
package com.meltavex.mobile.android.video.edit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.video.entity.ChartItem;
import com.meltavex.mobile.android.video.utils.VideoUtils;

import java.util.List;

public class ChartGridViewAdapter extends BaseAdapter{
	private final String TAG = ChartGridViewAdapter.class.getSimpleName();;
	Context mContext;
	private LayoutInflater inflater;
 
	List<ChartItem> items;

	SelectChartCallBack callback;

	/**
	 * The chosen item; starts as a fresh ChartItem, becomes null after clearSelection, and each
	 * use checks for null.
	 */
	ChartItem selectedItem = new ChartItem();


	public interface SelectChartCallBack{
		void onChartSelected(ChartItem item);
	}

	public ChartGridViewAdapter(Context mContext, List<ChartItem> items) {
		super();
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.items = items;
	}


	static class ViewHolder {
		public View clickArea;
		public TextView title;
		public AutoAttachRecyclingImageView image;
		public ImageView downloadIcon;
		public ProgressBar progressBar;
		public ImageView selectedIcon;
		public ImageView selectedBorder;
	}
	
	/**
	 * Applies the same binding as getView does inline; a null item leaves the row's views as they
	 * were.
	 */
	private void bindHolder(final int position, final ViewHolder viewHolder) {
		ChartItem item = items.get(position);
		if (item == null) {
			return ;
		}
		viewHolder.title.setText(item.itemName);
		if (!TextUtils.isEmpty(item.imgUrl)) {
			viewHolder.image.loadImage(item.imgUrl);
		}
		if (item.hidden) {
			viewHolder.selectedIcon.setVisibility(View.VISIBLE);
			viewHolder.selectedBorder.setVisibility(View.VISIBLE);
		} else {
			viewHolder.selectedIcon.setVisibility(View.GONE);
			viewHolder.selectedBorder.setVisibility(View.GONE);
		}
		// locked wins: it hides both download icon and progress bar; otherwise selected shows the
		// progress bar and its absence shows the download icon.
		if (item.locked) {
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.downloadIcon.setVisibility(View.GONE);
		}
		else if (item.selected) {
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.downloadIcon.setVisibility(View.GONE);
		} else {
			viewHolder.downloadIcon.setVisibility(View.VISIBLE);
			viewHolder.progressBar.setVisibility(View.GONE);
		}
	}
	
	private void bindClickListener(final int position, final ViewHolder viewHolder) {
		viewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChartItem item = items.get(position);

				// Clicking the item whose image URL matches the current choice does nothing,
				// unless that item is locked.
				if (!TextUtils.isEmpty(item.imgUrl)
						&& null != selectedItem
						&& item.imgUrl.equals(selectedItem.imgUrl) && !item.locked) {
					return;
				}

				if (null != selectedItem) {
					// Clearing the previous item's hidden flag moves the selection marks from it
					// to the clicked item.
					selectedItem.hidden = false;
				}
				item.hidden = true;
				selectedItem = item;

				if (callback != null) {
					callback.onChartSelected(item);
				}

				new StringBuilder("popup window download url ===").append(item.playUrl);
				notifyDataSetChanged();
				if (item.type == 1) {
					VideoUtils.showEditTipPopup(viewHolder.clickArea,
							mContext, 1);
				}
				if (item.type != 0 &&!TextUtils.isEmpty(item.itemName)) {
					OpLog.create("Ca").setSubType("Ig").setContent(item.itemName).commit();
				}
   }
		});
	}

	public final void setSelectChartCallBack(SelectChartCallBack callback) {
		this.callback = callback;
	}
	private void setItems(List<ChartItem> items) {
		this.items = items;
	}
	
	public final List<ChartItem> getItems() {
		return this.items;
	}
	
	/**
	 * After this the next click never returns early and unmarks no previous item.
	 */
	public final void clearSelection() {
		this.selectedItem = null;
	}


	/**
	 * 通过 url更新每一个元素的状态时变
	 * @param url
	 * @param flag	设置 item 的 selected字段
	 * @param flag2	设置 item 的 locked字段
	 */
	public final void updateItemState(String url, boolean selected, boolean locked) {
		// Only the first item whose playUrl equals url is changed; an empty or unmatched url
		// changes nothing and posts no refresh.
		for (ChartItem chartItem : items) {
			if (!TextUtils.isEmpty(chartItem.playUrl) && chartItem.playUrl.equals(url)) {
				chartItem.selected = selected;
				chartItem.locked = locked;
				// The refresh goes through the application handler instead of being called
				// directly.
				RenrenApplication.getApplicationHandler().post(new Runnable() {
					
					@Override
					public void run() {
						notifyDataSetChanged();
						
					}
				});
				break;
			}
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A new row inflates the layout and caches its child views in a ViewHolder kept in the
		// tag; a recycled row reads that holder back.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.video_edit_chart_gridview_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.clickArea = convertView.findViewById(R.id.item_click_area);
			viewHolder.title = (TextView)convertView.findViewById(R.id.item_title);
			viewHolder.image = (AutoAttachRecyclingImageView)convertView.findViewById(R.id.item_image);
			viewHolder.downloadIcon = (ImageView)convertView.findViewById(R.id.item_download_icon);
			viewHolder.progressBar = (ProgressBar)convertView.findViewById(R.id.item_progress);
			viewHolder.selectedIcon = (ImageView)convertView.findViewById(R.id.item_selected_icon);
			viewHolder.selectedBorder = (ImageView)convertView.findViewById(R.id.item_image_border);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		ChartItem item = items.get(position);
		if (item != null) {
			viewHolder.title.setText(item.itemName);
			if (!TextUtils.isEmpty(item.imgUrl)) {
				viewHolder.image.loadImage(item.imgUrl);
			}
			if (item.hidden) {
				viewHolder.selectedIcon.setVisibility(View.VISIBLE);
				viewHolder.selectedBorder.setVisibility(View.VISIBLE);
			} else {
				viewHolder.selectedIcon.setVisibility(View.GONE);
				viewHolder.selectedBorder.setVisibility(View.GONE);
			}
			if (item.locked) {
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.downloadIcon.setVisibility(View.GONE);
			}
			else if (!item.selected) {
				viewHolder.downloadIcon.setVisibility(View.VISIBLE);
				viewHolder.progressBar.setVisibility(View.GONE);
			} else {
				viewHolder.progressBar.setVisibility(View.VISIBLE);
				viewHolder.downloadIcon.setVisibility(View.GONE);
			}
		}
		// The listener is replaced on every bind because a recycled row may show a different
		// position; it reads the item when clicked.
		viewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChartItem item = items.get(position);

				if (!TextUtils.isEmpty(item.imgUrl)
						&& null != selectedItem
						&& item.imgUrl.equals(selectedItem.imgUrl) && !item.locked) {
					return;
				}

				if (null != selectedItem) {
					selectedItem.hidden = false;
				}
				item.hidden = true;
				selectedItem = item;

				if (callback != null) {
					callback.onChartSelected(item);
				}

				new StringBuilder("popup window download url ===").append(item.playUrl);
				notifyDataSetChanged();
				// Type 1 items show an edit tip popup anchored to the click area; any non-zero
				// type with a name is also logged as an operation event.
				if (item.type == 1) {
					VideoUtils.showEditTipPopup(viewHolder.clickArea,
							mContext, 1);
				}
				if (item.type != 0 &&!TextUtils.isEmpty(item.itemName)) {
					OpLog.create("Ca").setSubType("Ig").setContent(item.itemName).commit();
				}

			}
		});
		return convertView;
	}

}
