/*
 * Backs the external player chooser dialog: a title row followed by one icon-and-label row per
 * app. The list passed in is shared with ChatVideoPlaybackActivity$ShareAppItemClickListener, and
 * the null header is inserted into that same list, so an adapter position and the listener's list
 * index always name the same app.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatVideoPlaybackActivity$ChooseAppAdapter extends
		BaseAdapter {
	private ChatVideoPlaybackActivity activity;

	private List<ResolveInfo> resolveList = null;

	private PackageManager packageManager = null;

	private LayoutInflater mInflater = null;

	private String mTitle;

	public ChatVideoPlaybackActivity$ChooseAppAdapter(
			ChatVideoPlaybackActivity activity,
			List resolveList, Context context,
			String title) {
		this.resolveList = resolveList;
		// packageManager has to be set before sort(), which compares entries by display label
		// through it.
		this.packageManager = context.getPackageManager();
		this.mTitle = title;
		if (this.getCount() > 1) {
			this.sort();
		}
		// The null header goes in after sorting so the comparator never sees it; getCount()
		// includes it from here on, so three apps give a count of four.
		this.resolveList.add(0, null);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void sort() {
		if (this.getCount() > 1) {
			Comparator<ResolveInfo> comparator = new ResolveInfo.DisplayNameComparator(
					packageManager);
			Collections.sort(this.resolveList, comparator);
		}
	}

	/**
	 * Clears the shared list and drops the package manager and inflater; getView fails after this
	 * whenever it needs to inflate or load an icon.
	 */
	public final void release() {
		this.resolveList.clear();
		this.packageManager = null;
		this.mInflater = null;
	}

	@Override
	public int getCount() {
		return this.resolveList != null ? this.resolveList.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ResolveInfo; the click listener reads the list
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		if (position >= resolveList.size()) {
			return null;
		}
		if (convertView == null) {
			convertView = mInflater.inflate(
					2131428454, parent, false);
		}
		LinearLayout imageLinearLayout = (LinearLayout) convertView
				.findViewById(2131300688);
		TextView titleTv = (TextView) convertView
				.findViewById(2131300692);
		// Row 0 is the header: the icon area is hidden and the title shown; both visibilities are
		// reset on every call because views are recycled between header and app rows.
		if (position == 0) {
			imageLinearLayout.setVisibility(View.GONE);
			titleTv.setText(mTitle);
			titleTv.setVisibility(View.VISIBLE);
		} else {
			imageLinearLayout.setVisibility(View.VISIBLE);
			titleTv.setVisibility(View.GONE);
			ImageView shareAppItemImage = (ImageView) convertView
					.findViewById(2131299949);
			Drawable drawable = resolveList.get(position)
					.loadIcon(packageManager);
			shareAppItemImage.setImageDrawable(drawable);

			TextView tvShareAppSelectItem = (TextView) convertView
					.findViewById(2131299952);
			CharSequence s = resolveList.get(position).loadLabel(
					packageManager);
			tvShareAppSelectItem.setText(s);
			// App rows before the last get one background, while the last app row and the header
			// get the other; with three apps, positions 1 and 2 share one, and positions 0 and 3
			// the other.
			if (position != getCount() - 1) {
				convertView
						.setBackgroundResource(2131234641);
				return convertView;
			}
		}
		convertView
				.setBackgroundResource(2131233845);
		return convertView;
	}
}
