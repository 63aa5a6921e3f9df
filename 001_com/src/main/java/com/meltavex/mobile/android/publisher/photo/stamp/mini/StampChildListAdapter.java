/*
 * Backs a list of stamps that belong to one category, with one image row per stamp. The owner
 * fills it through setCategoryStamps, which also records the category's id, or empties it through
 * clear. Each bind clears the image and reloads it from the stamp's tiny URL.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;

import java.util.ArrayList;
import java.util.List;

public class StampChildListAdapter extends BaseAdapter {

	private Context mContext;
	private List<Stamp> stamps = new ArrayList<Stamp>();
	/**
	 * Id of the category whose stamps were last passed in; set even when that list is null.
	 */
	public long categoryId;

	public StampChildListAdapter(Context context) {
		mContext = context;
	}

	public final void setCategoryStamps(long categoryId, List<Stamp> stamps) {
		this.categoryId = categoryId;
		// A null list leaves the old stamps in place and sends no notification, though categoryId
		// has already changed.
		if (stamps != null) {
			this.stamps.clear();
			this.stamps.addAll(stamps);
			this.notifyDataSetChanged();
		}
	}

	public final void clear() {
		stamps.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return stamps.size();
	}

	@Override
	public Object getItem(int position) {
		return getChildStampAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h = null;
		View view;
		if (convertView == null) {
			h = new ViewHolder();
			view = View.inflate(mContext, R.layout.stamp_special_topic_item, null);
			h.image = (AutoAttachRecyclingImageView) view.findViewById(R.id.stamp_image);
			view.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		Stamp stamp = getChildStampAt(position);
		// Clearing first keeps a recycled row from showing the previous stamp while the new image
		// loads.
		h.image.setImageDrawable(null);
		h.image.loadImage(stamp.tinyUrl);
		return view;
	}

	public final Stamp getChildStampAt(int index) {
		return stamps.get(index);
	}

	static class ViewHolder {
		AutoAttachRecyclingImageView image;
		private StampChildListAdapter adapter;
	}

}
