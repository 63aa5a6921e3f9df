/*
 * UI-thread step after a successful list page: a refresh first empties the adapter, then the new
 * page is appended, so a paging load adds rows below the existing ones.
 */
package com.meltavex.mobile.android.lbs;

import java.util.ArrayList;

class PoiActivityListFragment$8$1 implements Runnable {
    private ArrayList items;
    private PoiActivityListFragment$8 response;

    PoiActivityListFragment$8$1(PoiActivityListFragment$8 response, ArrayList arrayList) {
        this.response = response;
        this.items = arrayList;
    }

    @Override
    public void run() {
        if (this.response.refresh) {
            this.response.fragment.listAdapter.clearData();
        }
        this.response.fragment.listAdapter.addData(this.items);
    }
}
