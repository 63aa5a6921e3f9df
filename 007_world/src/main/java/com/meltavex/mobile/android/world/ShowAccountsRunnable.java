/*
 * Redraws the account list on the UI thread after a page or a cached tab is loaded. It gives the
 * accounts and searchMode to the adapter, sets the scroll or load-more state and the footer, and
 * falls back to an empty-result view when the adapter holds nothing.
 */
package com.meltavex.mobile.android.world;

import android.view.View;

import com.meltavex.mobile.android.R;

class ShowAccountsRunnable implements Runnable {

    private int position;
    private boolean refresh;
    private RecommendSubscribeAccountFragment fragment;

    ShowAccountsRunnable(RecommendSubscribeAccountFragment fragment, boolean flag, int index) {
        this.fragment = fragment;
        refresh = flag;
        position = index;
    }

    @Override
    public void run() {
        if (fragment.isProgressBarEnabled() && fragment.isProgressBarShowing()) {
            fragment.dismissProgressBar();
        }
        fragment.emptyView.setVisibility(View.GONE);
        fragment.adapter.setAccounts(fragment.accounts, fragment.searchMode);
        // Only tab loads and cached loads jump to the tab's saved row. Next-page loads keep the
        // current scroll and end the load-more state.
        if (!refresh) {
            fragment.mListView.setSelection(position);
        }
        if (refresh) {
            fragment.mListView.notifyLoadMoreComplete();
        }
        // enabled comes from the size of the last page in AccountsResponse, so after a full page
        // of 20 the list keeps its footer for loading more.
        if (fragment.currentTab.enabled) {
            fragment.mListView.setShowFooter();
            fragment.hideFooter();
        } else {
            fragment.mListView.setHideFooter();
            fragment.showFooter();
        }
        // This is counted after setAccounts, so accounts the adapter leaves out for the current
        // searchMode do not count.
        int currentCount = fragment.adapter.getCount();
        //若一个公共账号都没有
        if (currentCount == 0) {
            fragment.hideFooter();
            fragment.emptyView.setVisibility(View.VISIBLE);
            // Only searchMode 2 shows the banner with the network hint; every other mode hides the
            // banner.
            if (fragment.searchMode == 2) {
                fragment.bannerText.setVisibility(View.VISIBLE);
                fragment.bannerText.setText(fragment.activity.getResources().getString(R.string.search_result_empty_network_hint));
            } else {
                fragment.bannerText.setVisibility(View.GONE);
            }
            fragment.emptyText.setText(fragment.activity.getResources().getString(R.string.search_result_search_hint));
            fragment.emptyImage.setImageResource(R.drawable.search_face);
        }
    }

}
