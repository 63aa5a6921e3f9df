/*
 * Posted after every handled trade response, success or error, to end the refresh and load-more
 * states. needScrollTop is cleared before scrolling, so the jump happens once.
 */
package com.meltavex.mobile.android.lbs;

class PoiTradeListFragment$8$3
    implements Runnable
{

	PoiTradeListFragment$8$3(PoiTradeListFragment$8 owner1)
    {
        owner = owner1;
    }

    @Override
    public void run()
    {
        owner.fragment.poiTradeList.refreshComplete();
        owner.fragment.poiTradeList.loadMoreComplete();
        if (owner.fragment.needScrollTop)
        {
            owner.fragment.needScrollTop = false;
            owner.fragment.returnTop();
        }
    }

    private PoiTradeListFragment$8 owner;
}
