/*
 * Applies one page of trade rows on the UI thread. For a clean load the adapter is cleared first,
 * then a copy of the page's rows is appended.
 */
package com.meltavex.mobile.android.lbs;

import java.util.ArrayList;

class PoiTradeListFragment$8$1
    implements Runnable
{
	private ArrayList items;
	private PoiTradeListFragment$8 owner;
	PoiTradeListFragment$8$1(PoiTradeListFragment$8 owner1, ArrayList param1)
    {
		owner = owner1;
		items = param1;
        
    }

    @Override
    public void run()
    {
        if (owner.clearFirst)
            owner.fragment.tradeAdapter.clearItems();
        owner.fragment.tradeAdapter.appendItems(new java.util.LinkedList(items));
    }
}
