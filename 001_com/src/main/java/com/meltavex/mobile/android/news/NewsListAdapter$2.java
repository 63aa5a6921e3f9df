/*
 * Handles a row's long press by NewsItem.clickLock: when false, the press is consumed and nothing
 * else happens; when true, the context menu is bound and false is returned, leaving the press
 * unconsumed.
 */
package com.meltavex.mobile.android.news;

import android.view.View;

class NewsListAdapter$2 implements View.OnLongClickListener {
	private View itemView;
	private NewsItem item;

	NewsListAdapter$2(NewsListAdapter newslistadapter, View view, NewsItem newsitem) {
		super();
		this.itemView = view;
		this.item = newsitem;
	}

	@Override
	public boolean onLongClick(View view) {
		boolean flag;
		if (!NewsItem.clickLock) {
			flag = true;
		} else {
			NewsContentFragment.bindContextMenu(this.itemView, this.item);
			flag = false;
		}
		return flag;
	}
}
