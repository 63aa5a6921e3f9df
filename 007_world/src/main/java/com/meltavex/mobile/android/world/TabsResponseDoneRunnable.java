/*
 * Closes the progress bar on the UI thread once TabsResponse has handled a reply, whether that
 * reply was valid, an error or null.
 */
package com.meltavex.mobile.android.world;

class TabsResponseDoneRunnable implements Runnable {

    private TabsResponse outer;

    TabsResponseDoneRunnable(TabsResponse params) {
        this.outer = params;
    }

    @Override
    public void run() {
        if (outer.fragment.isProgressBarEnabled() && outer.fragment.isProgressBarShowing()) {
            outer.fragment.dismissProgressBar();
        }
    }

}
