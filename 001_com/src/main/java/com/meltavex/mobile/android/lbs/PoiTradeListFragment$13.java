/*
 * Dismiss listener for the distance popup. It does nothing, so closing without a pick leaves the
 * tab highlighted.
 */
package com.meltavex.mobile.android.lbs;

import android.widget.PopupWindow;

class PoiTradeListFragment$13
    implements PopupWindow.OnDismissListener
{

	PoiTradeListFragment$13(PoiTradeListFragment fragment1)
    {
        fragment = fragment1;
    }

	@Override
    public void onDismiss()
    {
    }

    private PoiTradeListFragment fragment;
}
