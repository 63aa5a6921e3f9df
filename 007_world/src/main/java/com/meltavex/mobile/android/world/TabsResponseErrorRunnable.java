/*
 * Shows the no-network view on the UI thread when the tab reply carries an error. It closes the
 * progress bar, hides the footer and banner, and shows the no-wifi image and message.
 */
package com.meltavex.mobile.android.world;

import android.view.View;

import com.meltavex.mobile.android.R;

class TabsResponseErrorRunnable implements Runnable {

    private TabsResponse outer;

    TabsResponseErrorRunnable(TabsResponse params) {
        this.outer = params;
    }

    @Override
    public void run() {
        if (outer.fragment.isProgressBarEnabled() && outer.fragment.isProgressBarShowing()) {
            outer.fragment.dismissProgressBar();
        }
        outer.fragment.mListView.setHideFooter();
        outer.fragment.bannerLayout.setVisibility(View.GONE);
        outer.fragment.emptyImage.setImageResource(R.drawable.no_wifi);
        outer.fragment.emptyText.setText(outer.fragment.activity.getResources().getString(R.string.search_result_no_wifi));
        outer.fragment.emptyView.setVisibility(View.VISIBLE);
    }

}
