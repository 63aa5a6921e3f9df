/*
 * Posted by handleLoadError for error codes other than 20401, -99 and -97; it closes the progress
 * indicator if it is showing.
 */
package com.meltavex.mobile.android.lbs;

class PoiTradeListFragment$18
    implements Runnable
{
	private PoiTradeListFragment fragment;
   PoiTradeListFragment$18(PoiTradeListFragment fragment1)
    {
        this.fragment = fragment1;
    }

	@Override
    public void run()
    {
        if (fragment.isProgressShowing())
        {
            fragment.dismissProgress();
        }
    }
}
