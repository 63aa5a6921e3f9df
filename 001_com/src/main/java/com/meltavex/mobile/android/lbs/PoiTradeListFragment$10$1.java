/*
 * Runs on the UI thread after the category response and rebuilds the category filter list from the
 * fragment's categoryData.
 */
package com.meltavex.mobile.android.lbs;

class PoiTradeListFragment$10$1
    implements Runnable
{
    private PoiTradeListFragment$10 owner;
	PoiTradeListFragment$10$1(PoiTradeListFragment$10 owner1) {
		owner = owner1;
	}

    @Override
    public void run()
    {
        owner.fragment.buildCategoryItems();
    }
}
