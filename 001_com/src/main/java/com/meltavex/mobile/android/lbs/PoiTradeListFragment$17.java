/*
 * Posted by handleLoadError for error codes -99 and -97 to report a failed load on the UI thread.
 */
package com.meltavex.mobile.android.lbs;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.utils.Methods;

class PoiTradeListFragment$17
    implements Runnable
{
	private PoiTradeListFragment fragment;
	private boolean clearFirst;
	private boolean append;
    PoiTradeListFragment$17(PoiTradeListFragment fragment1, boolean clear, boolean addToTail)
    {
        this.fragment = fragment1;
    	clearFirst = clear;
        append = addToTail;
    }

    @Override
    public void run()
    {
        ErrorMessageUtils.showNetworkError(true);
        fragment.poiTradeList.notifyLoadFailed(fragment.loadFailedText);
        // Progress is closed only for a plain load that is neither clean nor append. A load-more
        // also hides the footer and toasts loadFailedText.
        if (!clearFirst && !append && fragment.isProgressShowing())
        {
            fragment.dismissProgress();
        }
        if (append)
        {
            fragment.poiTradeList.setHideFooter();
            Methods.showToast(fragment.loadFailedText, false);
        }
        // Makes the next PoiTradeListFragment$8$3 run scroll the list back to the top.
        fragment.needScrollTop = true;
    }
}
