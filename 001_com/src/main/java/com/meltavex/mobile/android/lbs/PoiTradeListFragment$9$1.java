/*
 * Shows topic rows in the gallery on the UI thread. The adapter is cleared first for a clean load
 * and then given the page's raw JSON rows.
 */
package com.meltavex.mobile.android.lbs;

import java.util.ArrayList;

class PoiTradeListFragment$9$1
    implements Runnable
{
	private ArrayList items;
	private PoiTradeListFragment$9 owner;
    PoiTradeListFragment$9$1(PoiTradeListFragment$9 owner1, ArrayList items1)
    {
        this.owner = owner1;
    	this.items = items1;

    }

    @Override
    public void run()
    {
        if (owner.clearFirst)
            owner.fragment.topicAdapter.clearItems();
        owner.fragment.topicAdapter.setItems(items);
    }
}
