/*
 * Posted by handleLoadError for a 20401 error when no relocation starts; it closes the progress
 * indicator if it is showing.
 */
package com.meltavex.mobile.android.lbs;

class PoiTradeListFragment$16
    implements Runnable
{
	private PoiTradeListFragment fragment;
	PoiTradeListFragment$16(PoiTradeListFragment fragment1)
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
