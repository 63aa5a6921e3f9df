/*
 * Dismiss listener for the category popup. It does nothing, so closing without a pick leaves the
 * tab highlighted.
 */
package com.meltavex.mobile.android.lbs;

import android.widget.PopupWindow;

class PoiTradeListFragment$15 implements PopupWindow.OnDismissListener
{
	private PoiTradeListFragment fragment;
    PoiTradeListFragment$15(PoiTradeListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
	public void onDismiss()
    {
    }
}
