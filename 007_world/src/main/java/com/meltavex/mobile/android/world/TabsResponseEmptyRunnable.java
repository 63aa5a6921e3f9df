/*
 * Posted after a valid tab reply. On the UI thread, it shows an empty-result view when parsing
 * produced no tabs, which happens when tab_list is missing or empty.
 */
package com.meltavex.mobile.android.world;

import android.view.View;

import com.meltavex.mobile.android.R;

class TabsResponseEmptyRunnable implements Runnable {

    private TabsResponse outer;

    TabsResponseEmptyRunnable(TabsResponse params) {
        this.outer = params;
    }

    @Override
    public void run() {
        // Any non-empty parse also adds the built-in tab, so this check passes only when the
        // server sent no tabs.
        if (outer.fragment.tabItems == null || (outer.fragment.tabItems != null && outer.fragment.tabItems.size() == 0)) {
            outer.fragment.hideFooter();
            outer.fragment.emptyView.setVisibility(View.VISIBLE);
            // Both branches set the banner text, but only searchMode 2 makes the banner visible.
            if (outer.fragment.searchMode == 2) {
                outer.fragment.bannerText.setText(outer.fragment.activity.getResources().getString(R.string.search_result_empty_network_hint));
                outer.fragment.bannerText.setVisibility(View.VISIBLE);
            } else {
                outer.fragment.bannerText.setText(outer.fragment.activity.getResources().getString(R.string.search_result_empty_search_hint));
                outer.fragment.bannerText.setVisibility(View.GONE);
            }
            outer.fragment.emptyText.setText(outer.fragment.activity.getResources().getString(R.string.search_result_empty));
            outer.fragment.emptyImage.setImageResource(R.drawable.search_face);
        }
    }

}
