/*
 * Runs on the UI thread after a successful ranking response. It advances the page, closes the
 * progress and refresh indicators, pushes personList to the adapter and picks which footer the
 * list shows.
 */
package com.meltavex.mobile.android.gift.ui;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class GiftRankingFragment$1$1 implements Runnable {
    private GiftRankingFragment$1 parentCallback;

    GiftRankingFragment$1$1(GiftRankingFragment$1 parent) {
        parentCallback = parent;
    }

    @Override
    public void run() {
        // The page index moves forward only on success, so the next load-more asks for the
        // following page. For example, a refresh sets it to 0 and this step makes it 1.
        parentCallback.fragment.pageIndex++ ;
        if (parentCallback.fragment.isInitProgressBar() && parentCallback.fragment.isProgressBarShow()) {
            parentCallback.fragment.dismissProgressBar();
        }
        if (parentCallback.fragment.isRefresh) {
            parentCallback.fragment.mListView.refreshComplete();
        }
        parentCallback.fragment.adapter.setDataList(parentCallback.fragment.personList);
        if (parentCallback.fragment.hasMore == 1) {
            parentCallback.fragment.mListView.setShowFooter();
        } else {
            // When hasMore is not 1, the "no more" footer shows only if the list is longer than
            // one screen of 60dp rows. For example, with a 1920px screen, a 150px top bar and 60dp
            // at 180px, 1770/180 gives 9, so 10 or more entries are needed.
            int single_height = Methods.dpToPx(60);
            int maxFooterHeight = Variables.screenHeight - Variables.topBarHeight;
            final int needLoadedMeCount = maxFooterHeight / single_height;
            if (parentCallback.fragment.personList.size() > needLoadedMeCount) {
                parentCallback.fragment.mListView.setShowFooterNoMoreComments();
            }
        }
        parentCallback.fragment.mListView.notifyLoadMoreComplete();
        // false marks success, so an empty list shows the empty-data view rather than the network
        // error.
        parentCallback.fragment.updateEmptyState(false, parentCallback.fragment.isRefresh);
    }
}
