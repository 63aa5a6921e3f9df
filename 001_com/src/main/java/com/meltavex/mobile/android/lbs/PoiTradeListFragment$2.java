/*
 * Shows or hides the trade list's footer on the UI thread, according to the flag given at
 * construction.
 */
package com.meltavex.mobile.android.lbs;

class PoiTradeListFragment$2 implements Runnable
{
	private PoiTradeListFragment fragment;
	private boolean showFooter;

	PoiTradeListFragment$2(PoiTradeListFragment fragment1, boolean show) {
		this.fragment = fragment1;
		showFooter = show;
	}

    @Override
    public void run()
    {
        if (showFooter)
            fragment.poiTradeList.setShowFooter();
        else
            fragment.poiTradeList.setHideFooter();
    }
}
