/*
 * Opens the profile of a row's first listed user when the avatar is tapped, passing that user's
 * uid and name; when the adapter's activity is not a DesktopActivity, the tap does nothing.
 */
package com.meltavex.mobile.android.news;

import android.view.View;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.profile.ProfileContentFragment;

class NewsListAdapter$1 implements View.OnClickListener {
	/** 外部类引用 */
	private NewsListAdapter adapter;
	private long uid;
	private String name;

	NewsListAdapter$1(NewsListAdapter newslistadapter, long uid, String name) {
		super();
		this.adapter = newslistadapter;
		this.uid = uid;
		this.name = name;
	}

	@Override
	public void onClick(View view) {
		if (this.adapter.activity instanceof DesktopActivity) {
			ProfileContentFragment.show((DesktopActivity) this.adapter.activity, this.uid, this.name);
		}
	}
}
