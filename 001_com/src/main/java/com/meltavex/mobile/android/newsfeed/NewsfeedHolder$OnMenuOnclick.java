package com.meltavex.mobile.android.newsfeed;

import android.view.View;

import com.meltavex.mobile.android.view.QuickAction;

/**
 * Click listener that pops up a row's quick-action menu. setQuickAction can swap in a rebuilt
 * menu, so a later click shows the new one.
 */
public class NewsfeedHolder$OnMenuOnclick implements View.OnClickListener {
	private QuickAction quickAction = null;

	private NewsfeedHolder holder;

	public NewsfeedHolder$OnMenuOnclick(NewsfeedHolder holder,QuickAction quickAction) {
		this.quickAction = quickAction;
	}

	public final void setQuickAction(QuickAction quickAction) {
		this.quickAction = quickAction;
	}


	@Override
	public void onClick(View v) {
		this.quickAction.show(4);
	}
}
