/*
 * Adapts the shared empty/error view to a profile list by making the list wrap its rows. It then
 * shows the empty state either with a stock icon and message or with another icon and
 * caller-supplied text.
 */
package com.meltavex.mobile.android.world.profile;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;

class EmptyOrErrorView extends EmptyErrorView {
	
	private Context mContext;

	public EmptyOrErrorView(Context mContext, ViewGroup rootView, ListView listView) {
		super(mContext, rootView, listView);
		// The list view must already carry layout params, or setting the height throws.
		ViewGroup.LayoutParams layoutParams = this.listView.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.listView.setLayoutParams(layoutParams);
		this.mContext = mContext;
	}

	public final void showDefaultEmptyView() {
		this.showEmptyView(mContext.getResources().getDrawable(R.drawable.nodata_icon), mContext.getResources().getString(R.string.have_none_content));
	}

	public final void showEmptyMessage(String emptyMessage) {
		this.showEmptyView(mContext.getResources().getDrawable(R.drawable.group_no_content), emptyMessage);
	}

}
