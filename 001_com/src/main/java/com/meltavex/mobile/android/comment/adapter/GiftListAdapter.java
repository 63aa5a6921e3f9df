/*
 * Feeds a list view with gift records, one row per GiftItemBean: sender name, badge, time, how
 * many of which gift, and the gift and sender images. getView inflates a row once and caches its
 * child views in a ViewHolder kept as the row's tag, so recycled rows skip the lookups. bindView
 * then fills every field from the item at that position. setGiftItems swaps in the whole list and
 * redraws.
 */
package com.meltavex.mobile.android.comment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.bean.GiftItemBean;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.DateFormat;

import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends BaseAdapter {

	private Context context;
	private List<GiftItemBean> giftItems;

	/**
	 * Shared avatar options: the default head picture while loading and on failure, scaled to 40
	 * dp square in pixels.
	 */
	private LoadOptions loadOptions;

	public GiftListAdapter(Context context) {
		super();
		this.context = context;
		loadOptions = new LoadOptions();
		loadOptions.stubImage = R.drawable.common_default_head;
		loadOptions.imageOnFail = R.drawable.common_default_head;
		int imageSize = Methods.dipToPx(40);
		loadOptions.setSize(imageSize, imageSize);
		giftItems = new ArrayList<GiftItemBean>();
	}

	public void setGiftItems(List<GiftItemBean> giftItems) {
		// The given list is kept as is, not copied; a null list makes getCount report zero.
		this.giftItems = giftItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return giftItems == null ? 0 : giftItems.size();
	}

	@Override
	public Object getItem(int position) {
		return giftItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Only a fresh row is inflated and looked up; reused rows take the holder stored in
			// their tag below.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_gift_list_layout, null);
			viewHolder.rootView = convertView;
			viewHolder.headPhoto = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.headphoto);
			viewHolder.starIcon = (ImageView) convertView.findViewById(R.id.headstar);
			viewHolder.anchorIcon = (ImageView) convertView.findViewById(R.id.headanchor);
			viewHolder.giftImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.item_comment_gift_list_gift_iv);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.text_name);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.text_content);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
			viewHolder.divider = convertView.findViewById(R.id.comment_divider);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		bindView(viewHolder, position);
		return convertView;
	}

	private void bindView(ViewHolder holder, final int position) {
		final GiftItemBean item = giftItems.get(position);

		// Both badges are set on every bind because a recycled row keeps its last state. A
		// red-host flag of 6 shows the anchor badge and wins over a star flag of 1.
		if (item.redHostFlag == 6) {
			holder.anchorIcon.setVisibility(View.VISIBLE);
			holder.starIcon.setVisibility(View.GONE);
		} else if (item.starIconFlag == 1) {
			holder.starIcon.setVisibility(View.VISIBLE);
			holder.anchorIcon.setVisibility(View.GONE);
		} else {
			holder.starIcon.setVisibility(View.GONE);
			holder.anchorIcon.setVisibility(View.GONE);
		}

		holder.nameText.setText(item.fromUserName);
		holder.timeText.setText(DateFormat.formatTime(item.sendTime));
		// For example, a giftCount of 3 and a giftName "X" reads "赠送了3个X".
		holder.contentText.setText("赠送了" + item.giftCount + "个" + item.giftName);

		holder.giftImage.loadImage(item.giftUrl);

		// A new listener is set on each bind, so a click opens the profile of this row's sender,
		// passing the user id as a string under "uid".
		holder.headPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("uid", String.valueOf(item.fromUserId));
				PersonalIndexActivity.Companion.show(context, bundle);
			}

		});

		holder.headPhoto.loadImage(item.fromUserUrl, loadOptions, null);
	}

	private class ViewHolder {
		View rootView;
		View divider;
		AutoAttachRecyclingImageView headPhoto;
		ImageView starIcon;
		ImageView anchorIcon;
		AutoAttachRecyclingImageView giftImage;
		TextView nameText;
		TextView contentText;
		TextView timeText;
	}
}
