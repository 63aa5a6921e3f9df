/*
 * Runs on the UI thread after a candidate list is applied. It clears the search, shows the
 * selection bar, reloads the rows and hides the progress bar, and onLoadFinished then ends the
 * refresh and updates the count.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsInviteFrientsFragment$12 implements Runnable {
    /*
     * 刷新界面
     */
    private LbsInviteFrientsFragment fragment;

    LbsInviteFrientsFragment$12( LbsInviteFrientsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        // Clearing the text fires the search watcher, which resets the filter to all rows.
        fragment.searchEditText.setText("");
        fragment.selectedContainer.setVisibility(View.VISIBLE);
        fragment.friendAdapter.reloadItems();
        if (fragment.isProgressBarShow()) {
            fragment.dismissProgressBar();
        }
        fragment.onLoadFinished();
    }
}
