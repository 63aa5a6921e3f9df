/*
 * Finishes a feed load on the fragment: it clears the loading and progress indicators, ends
 * refresh and load-more on listView and secondaryListView, shows contentLayout and marks
 * loadStateListener complete. Without a network it then hides the footers and shows the
 * empty-state view; otherwise it resets the padding and calls onFeedsLoaded. Either way, each
 * adapter that is non-null is told to redraw.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;
import com.meltavex.mobile.android.utils.Methods;

class ProfileSubForOtherFragment$10 implements Runnable {
    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$10(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void run() {
        if (this.fragment.loadingIndicator != null) {
            this.fragment.loadingIndicator.setLoading(false);
        }
        this.fragment.dismissProgressBar();
        this.fragment.listView.refreshComplete();
        this.fragment.listView.notifyLoadMoreComplete();
        this.fragment.secondaryListView.refreshComplete();
        this.fragment.secondaryListView.finishLoadingMore();
        this.fragment.contentLayout.getHeight();
        this.fragment.contentLayout.setVisibility(View.VISIBLE);
        if (this.fragment.loadStateListener != null) {
            this.fragment.loadStateListener.setLoadComplete(true);
        }
        this.fragment.getActivity();
        // The offline branch returns before onFeedsLoaded, so no loaded-feed handling runs without
        // a network, though both adapters are still notified first.
        if (!Methods.isNetworkAvailable()) {
            this.fragment.listView.setHideFooter();
            this.fragment.secondaryListView.setHideFooter();
            this.fragment.setFooterShown(false);
            this.fragment.emptyViewUtil.show(2131231327, 2131755552);
            if (this.fragment.listAdapter != null) {
                this.fragment.listAdapter.notifyDataSetChanged();
            }
            if (this.fragment.secondaryAdapter != null) {
                this.fragment.secondaryAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        // Padding is cleared only on the online path, just before onFeedsLoaded runs.
        this.fragment.contentLayout.setPadding(0, 0, 0, 0);
        ProfileSubForOtherFragment.onFeedsLoaded(this.fragment);
        if (this.fragment.listAdapter != null) {
            this.fragment.listAdapter.notifyDataSetChanged();
        }
        if (this.fragment.secondaryAdapter != null) {
            this.fragment.secondaryAdapter.notifyDataSetChanged();
        }
    }
}
