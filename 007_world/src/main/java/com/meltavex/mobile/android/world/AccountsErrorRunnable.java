/*
 * Runs on the UI thread after an account-list request fails. It closes the progress bar and the
 * pull header, then either ends a next-page load or replaces the list with the no-network empty
 * view.
 */
package com.meltavex.mobile.android.world;

import android.view.View;

import com.meltavex.mobile.android.R;

class AccountsErrorRunnable implements Runnable {

    private AccountsResponse outer;

    AccountsErrorRunnable(AccountsResponse outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.fragment.isProgressBarEnabled() && outer.fragment.isProgressBarShowing()) {
            outer.fragment.dismissProgressBar();
        }
        // refresh is true only for next-page loads. In that case the footer comes back and the
        // load-more state ends, while the accounts already loaded stay on screen.
        if (outer.refresh) {
            outer.fragment.mListView.setShowFooter();
            outer.fragment.mListView.notifyLoadMoreComplete();
        }
        outer.fragment.mListView.setHideHeader();
        int currentCount = outer.fragment.adapter.getCount();
        // For a tab load, loadAccounts has already emptied the accounts, so the banner is hidden
        // and the no-wifi image and message fill the empty view.
        if (!outer.refresh) {
            outer.fragment.bannerLayout.setVisibility(View.GONE);
            outer.fragment.emptyImage.setImageResource(R.drawable.no_wifi);
            outer.fragment.emptyText.setText(outer.fragment.activity.getResources().getString(R.string.search_result_no_wifi));
            outer.fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

}
