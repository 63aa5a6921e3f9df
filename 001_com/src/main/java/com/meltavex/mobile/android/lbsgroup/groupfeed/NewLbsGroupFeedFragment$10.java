/*
 * Runnable posted by setFooterVisible: true shows the list footer and false hides it, always on
 * the UI thread through runOnUiThread.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

class NewLbsGroupFeedFragment$10 implements Runnable {
    private NewLbsGroupFeedFragment fragment;
    private boolean showFooter;

    NewLbsGroupFeedFragment$10(NewLbsGroupFeedFragment fragment, boolean showFooter) {
        this.fragment = fragment;
        this.showFooter = showFooter;
    }

    @Override
    public void run() {
        if(this.showFooter) {
            fragment.mListView.setShowFooter();
            return;
        }

        fragment.mListView.setHideFooter();
    }
}
