/*
 * A ListView adapter that shows LiveDataItem entries two per row, each half showing the start
 * time, cover image and title, and opens that live room on tap. setItems replaces the flat backing
 * list, and getCount reports rows, not items. getView maps row p to items 2p and 2p+1, reusing row
 * views through a tagged holder. Image options and layout params are built once in the constructor
 * and shared by every row.
 */
package com.meltavex.mobile.android.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveDiyTagAdapter extends BaseAdapter {
	private List<LiveDataItem> items = new ArrayList<LiveDataItem>();
	private LayoutInflater inflater = null;
	private LiveDataItem leftItem = null;
	private LiveDataItem rightItem = null;
	private LoadOptions defaultImageOptions;
	private LoadOptions coverImageOptions;
	private LinearLayout.LayoutParams rowLayoutParams = null;
	private LinearLayout.LayoutParams itemLayoutParams = null;

	private Activity activity;

	public LiveDiyTagAdapter(Context context) {
		// The Context must be an Activity, or this cast throws; openLive later starts the live
		// screen from it.
		this.activity = (Activity) context;
		this.inflater = LayoutInflater.from(context);
		this.defaultImageOptions = new LoadOptions();
		defaultImageOptions.stubImage = R.drawable.common_default_head;
		defaultImageOptions.imageOnFail = R.drawable.common_default_head;
		// Splits the portrait screen width between two covers after three 10dp gaps: with a 1080
		// px width and dpToPx(10) returning 30, the result is (1080 - 90) / 2 = 495.
		int coverWidth = (Variables.screenWidthForPortrait - Methods.dpToPx(10)*3)/2;
		int coverHeight = 266;
		this.coverImageOptions = new LoadOptions();
		coverImageOptions.setSize(coverWidth,
				coverHeight);
		rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes raw pixels, so these margins do not scale with screen density.
		rowLayoutParams.setMargins(0, 10, 0, 0);
		itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemLayoutParams.setMargins(0, 8, 0, 0);
	}

	private int size() {
		return items.size();
	}

	/**
	 * Both halves are made visible first because a recycled row may have hidden one; a missing
	 * item is set INVISIBLE rather than GONE so the other half keeps its column width.
	 */
	private void bindRow(final LiveDiyTagHolder holder,
			final LiveDataItem leftItem, final LiveDataItem rightItem) {

		holder.contentView.setVisibility(View.VISIBLE);
		holder.footerView.setVisibility(View.VISIBLE);
		if (null != leftItem) {
			// The left half uses countText, avatarImage and titleText; the right half uses
			// statusText, coverImage and descText.
			holder.countText.setText(TimeUtils.formatTime(leftItem.startTime));
			holder.avatarImage.loadImage(leftItem.coverImgUrl, coverImageOptions,
					null);
			holder.titleText.setText(leftItem.title);
		} else {
			holder.contentView.setVisibility(View.INVISIBLE);
		}

		if (null != rightItem) {
			holder.statusText.setText(TimeUtils.formatTime(rightItem.startTime));
			holder.coverImage.loadImage(rightItem.coverImgUrl, coverImageOptions,
					null);
			holder.descText.setText(rightItem.title);
		} else {
			holder.footerView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A listener is attached only for a half that has an item; each listener captures its own
	 * item, not the adapter's leftItem/rightItem fields.
	 */
	private void bindClickListeners(LiveDiyTagHolder holder,
			final LiveDataItem leftItem, final LiveDataItem rightItem) {

		if (null != leftItem) {

			holder.contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openLive(leftItem);
				}
			});

		}

		if (null != rightItem) {

			holder.footerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openLive(rightItem);
				}
			});
		}

	}

    private void openLive(LiveDataItem e) {
    	LiveVideoActivity.startWithPlayer(activity, e.liveRoomId, e.playerId);
    	
    }
  

	/**
	 * Copies the given elements into the adapter's own list; dataList must not be null, since
	 * addAll throws on null.
	 */
	public void setItems(List<LiveDataItem> dataList) {
		items.clear();
		items.addAll(dataList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// 因为有两列
		return (int) Math.ceil((items.size() / (double) 2));
	}

	@Override
	public Object getItem(int position) {
		// Takes an index into the flat item list, not a row position; getView passes 2p and 2p+1.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LiveDiyTagHolder holder;
		// For row 2 with 5 items, the left index is 4; the right index 5 is not below size(), so
		// rightItem becomes null.
		leftItem = (LiveDataItem) getItem(position * 2);
		if (position * 2 + 1 >= size()) {
			rightItem = null;
		} else {
			rightItem = (LiveDataItem) getItem(position * 2 + 1);
		}
		if (null == convertView) {
			holder = new LiveDiyTagHolder();
			// Inflated without a parent, so the row's root layout params are set in code below.
			convertView = inflater.inflate(R.layout.live_aggregate_theme_item_bottom,null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.live_aggreate_theme_layout);
			View leftItemView = convertView.findViewById(R.id.live_aggreate_theme_item_bootom_item1);
			View rightItemView = convertView.findViewById(R.id.live_aggreate_theme_item_bootom_item2);
			holder.contentView = leftItemView;
			holder.footerView = rightItemView;
			holder.avatarImage = (RoundedImageView) leftItemView.findViewById(R.id.live_aggreate_theme_cover);
			holder.coverImage = (RoundedImageView) rightItemView.findViewById(R.id.live_aggreate_theme_cover);
			holder.titleText = (TextView) leftItemView.findViewById(R.id.live_aggreate_theme_livename);
			holder.descText = (TextView) rightItemView.findViewById(R.id.live_aggreate_theme_livename);
			holder.countText = (TextView) leftItemView.findViewById(R.id.live_aggreate_theme_des);
			holder.statusText = (TextView) rightItemView.findViewById(R.id.live_aggreate_theme_des);
			convertView.setTag(holder);
		} else {
			holder = (LiveDiyTagHolder) convertView.getTag();
		}
		// Reapplied on every bind, whether the row is new or recycled.
		holder.container.setLayoutParams(rowLayoutParams);
		holder.countText.setLayoutParams(itemLayoutParams);
		holder.statusText.setLayoutParams(itemLayoutParams);
		holder.countText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		holder.statusText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		// Clears the previous bitmaps so a recycled row does not show an old cover while the new
		// one loads.
		holder.avatarImage.setImageBitmap(null);
		holder.coverImage.setImageBitmap(null);
		bindClickListeners(holder, leftItem, rightItem);
		bindRow(holder, leftItem, rightItem);
		return convertView;

	}

}
