/*
 * Last UI-thread step of each list reply that reached the JSON handling: ends the pull-to-refresh
 * and load-more states, then performs a pending return to top once, clearing the flag first.
 */
package com.meltavex.mobile.android.lbs;

class PoiActivityListFragment$8$3 implements Runnable {
    private PoiActivityListFragment$8 response;

    PoiActivityListFragment$8$3(PoiActivityListFragment$8 response) {
        this.response = response;
    }

    @Override
    public void run() {
        this.response.fragment.listView.refreshComplete();
        this.response.fragment.listView.loadMoreComplete();
        if (this.response.fragment.needReturnTop) {
            this.response.fragment.needReturnTop = false;
            this.response.fragment.returnTop();
        }
    }
}
