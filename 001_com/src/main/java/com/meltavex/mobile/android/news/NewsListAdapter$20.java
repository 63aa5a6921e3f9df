/*
 * Handles a tap on the checkbox itself. The widget has already flipped its state before onClick
 * runs, so the state is read back from the view and recorded.
 */
package com.meltavex.mobile.android.news;

import android.view.View;
import android.widget.CheckBox;

class NewsListAdapter$20 implements View.OnClickListener {
	/** 外部类引用 */
	private NewsListAdapter adapter;
	private NewsItem item;

	NewsListAdapter$20(NewsListAdapter newslistadapter, NewsItem newsitem) {
		super();
		this.adapter = newslistadapter;
		this.item = newsitem;
	}

	@Override
	public void onClick(View view) {
		if (((CheckBox) view).isChecked()) {
			this.adapter.setItemChecked(this.item, true);
		} else {
			this.adapter.setItemChecked(this.item, false);
		}
	}
}
