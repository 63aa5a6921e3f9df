/*
 * Shows every item of an adapter as a plain child of this LinearLayout; setAdapter must come
 * first, and refreshViews then rebuilds all children.
 */
package com.meltavex.mobile.android.lbsgroup.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {

	private BaseAdapter adapter;

	public LinearLayoutForListView(Context context, AttributeSet attriset) {
		super(context, attriset);
	}

	public final void refreshViews() {
		int i = this.adapter.getCount();
		removeAllViews();

		for(int j = 0; j < i; j++) {
			// No recycled view is passed in, so every refresh builds new views.
			View view = adapter.getView(j, null, null);
	        addView(view, j);
		}
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}
}
