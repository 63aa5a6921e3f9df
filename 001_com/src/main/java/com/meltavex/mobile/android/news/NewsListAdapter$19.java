/*
 * In multi-select mode, toggles a row's checkbox by hand when the row or its avatar is tapped. It
 * then records the new state through setItemChecked, so the count and the select-all button
 * follow.
 */
package com.meltavex.mobile.android.news;

import android.view.View;
import android.widget.CheckBox;

/**
 * The same instance is set on both the row and the avatar by bindView.
 */
class NewsListAdapter$19 implements View.OnClickListener {
	/** 外部类引用 */
	private NewsListAdapter adapter;
	private CheckBox checkBox;
	private NewsItem item;

	NewsListAdapter$19(NewsListAdapter newslistadapter, CheckBox checkbox, NewsItem newsitem) {
		super();
		this.adapter = newslistadapter;
		this.checkBox = checkbox;
		this.item = newsitem;
	}

	@Override
	public void onClick(View view) {
		if (!this.checkBox.isChecked()) {
			this.checkBox.setChecked(true);
			this.adapter.setItemChecked(this.item, true);
		} else {
			this.checkBox.setChecked(false);
			this.adapter.setItemChecked(this.item, false);
		}
	}
}
