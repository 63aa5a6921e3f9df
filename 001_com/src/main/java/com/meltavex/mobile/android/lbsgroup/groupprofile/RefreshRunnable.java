/*
 * Switches the list into its refreshing display on the UI thread; RefreshHandler posts it before
 * each request.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

class RefreshRunnable implements Runnable {
    private RefreshHandler handler;

    RefreshRunnable(RefreshHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.fragment.mListView.update2RefreshStatus();
    }
}
