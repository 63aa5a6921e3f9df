/*
 * After a successful list reply, dismisses the progress dialog and shows or hides the list footer
 * according to the fragment's pageSize.
 */
package com.meltavex.mobile.android.lbs;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;

class FooterStateRunnable implements Runnable {
    private TopicListResponse owner;

    FooterStateRunnable(TopicListResponse r) {
        this.owner = r;
    }

    public void run() {
        if (owner.fragment.isProgressShowing()) {
            owner.fragment.dismissProgress();
        }
        int pageSize = owner.fragment.pageSize;
        // With the default pageSize of 20 the footer is hidden; only a value above 20 shows it.
        // Both branches first hide the default error.
        if (pageSize <= 20) {
            ErrorMessageUtils.showDefaultError(false);
            // The null check returns early, which also skips the pageSize check at the end.
            if (owner.fragment.listView == null) {
                return;
            }
            owner.fragment.listView.setHideFooter();
        } else {
            ErrorMessageUtils.showDefaultError(false);
            if (owner.fragment.listView == null) {
                return;
            }
            owner.fragment.listView.setShowFooter();
        }

        // A pageSize of 0 or less shows the default error after the footer has been hidden.
        if (pageSize <= 0) {
            ErrorMessageUtils.showDefaultError(true);
        }
    }

}
