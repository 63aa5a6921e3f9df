/*
 * Runs on the UI thread for error codes -99 and -97: it shows the shared network error, puts the
 * fragment's load-failed text into the list, and arranges a return to top.
 */
package com.meltavex.mobile.android.lbs;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.utils.Methods;

class PoiActivityListFragment$11 implements Runnable {
    private PoiActivityListFragment fragment;
    private boolean refresh;
    private boolean isError;

    PoiActivityListFragment$11(PoiActivityListFragment poiActivityListFragment, boolean refresh, boolean isError) {
        this.fragment = poiActivityListFragment;
        this.refresh = refresh;
        this.isError = isError;
    }

    @Override
    public void run() {
        ErrorMessageUtils.showNetworkError(true);
        this.fragment.listView.showErrorMessage(this.fragment.errorText);
        // isError carries the load-more flag the response handlers pass to handleLoadError, so
        // progress is closed here only for a plain first load, not a refresh or paging load.
        if (!this.refresh && !this.isError && this.fragment.isProgressShowing()) {
            this.fragment.dismissProgress();
        }

        // A failed paging load also hides the footer and repeats the text as a toast.
        if (this.isError) {
            this.fragment.listView.setHideFooter();
            Methods.showToast(this.fragment.errorText, false);
        }
        // The flag is consumed once by $8$3 when the next list reply has been handled.
        this.fragment.needReturnTop = true;
    }
}
