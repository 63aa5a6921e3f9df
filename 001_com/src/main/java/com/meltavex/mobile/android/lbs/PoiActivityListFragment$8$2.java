/*
 * UI-thread follow-up to each successful list reply: closes the progress indicator, shows the
 * default error view and sets the footer from pageSize.
 */
package com.meltavex.mobile.android.lbs;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;

class PoiActivityListFragment$8$2 implements Runnable {
    private PoiActivityListFragment$8 response;

    PoiActivityListFragment$8$2(PoiActivityListFragment$8 response) {
        this.response = response;
    }

    @Override
    public void run() {
        if (this.response.fragment.isProgressShowing()) {
            this.response.fragment.dismissProgress();
        }

        // With the initial pageSize of 20 this first branch runs and the footer is hidden; a value
        // above 20 shows it instead. Either branch returns early once releaseViews has set
        // listView to null.
        if (this.response.fragment.pageSize <= 20) {
            ErrorMessageUtils.showDefaultError(false);
            if (this.response.fragment.listView == null) {
                return;
            }
            this.response.fragment.listView.setHideFooter();
        } else {
            ErrorMessageUtils.showDefaultError(false);
            if (this.response.fragment.listView == null) {
                return;
            }
            this.response.fragment.listView.setShowFooter();
        }
        // Only a pageSize of zero or below reaches this call with true.
        if (this.response.fragment.pageSize <= 0) {
            ErrorMessageUtils.showDefaultError(true);
        }
    }
}
