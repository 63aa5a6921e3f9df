/*
 * Runs after every successful trade response to close progress and to set the footer and the error
 * view from pageSize.
 */
package com.meltavex.mobile.android.lbs;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;

class PoiTradeListFragment$8$2
    implements Runnable
{
	private PoiTradeListFragment$8 owner;
	PoiTradeListFragment$8$2(PoiTradeListFragment$8 owner1)
    {
        this.owner = owner1;
    }

    @Override
    public void run()
    {
        if (owner.fragment.isProgressShowing())
            owner.fragment.dismissProgress();
        // With the initial pageSize of 20 this branch runs and hides the footer; a larger pageSize
        // shows the footer instead.
        if (owner.fragment.pageSize <= 20)
        {
            ErrorMessageUtils.showDefaultError(false);
            if (owner.fragment.poiTradeList == null) {
                return;
            }
            owner.fragment.poiTradeList.setHideFooter();
        } else
        {
            ErrorMessageUtils.showDefaultError(false);
            if (owner.fragment.poiTradeList == null) {
                return;
            }
            owner.fragment.poiTradeList.setShowFooter();
        }
        // This point is reached only when the list view exists. A pageSize of 0 or less also shows
        // the default error.
        if (owner.fragment.pageSize <= 0)
            ErrorMessageUtils.showDefaultError(true);
    }
}
