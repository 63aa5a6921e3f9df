package com.meltavex.mobile.android.hotshare;

import android.view.View;

import com.meltavex.mobile.android.view.QuickAction;

/**
 * Opens the holder's action menu; setQuickAction swaps which popup a tap shows.
 */
public class HotShareHolder$OnMenuOnclick implements View.OnClickListener {
	private QuickAction quickAction;

	public HotShareHolder$OnMenuOnclick(HotShareHolder holder, QuickAction quickAction) {
		this.quickAction = quickAction;
	}

	public final void setQuickAction(QuickAction quickAction) {
		this.quickAction = quickAction;
	}

	@Override
	public void onClick(View v) {
		if (quickAction != null) {
			quickAction.show(4);
		}
	}
}
