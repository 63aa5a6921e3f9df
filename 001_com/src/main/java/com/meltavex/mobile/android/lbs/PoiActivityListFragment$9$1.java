/*
 * UI-thread step for a successful gallery page: on refresh it clears the gallery adapter, then
 * passes it the new page's items.
 */
package com.meltavex.mobile.android.lbs;

import java.util.ArrayList;

class PoiActivityListFragment$9$1 implements Runnable {
    private ArrayList items;
    private PoiActivityListFragment$9 response;

    PoiActivityListFragment$9$1(PoiActivityListFragment$9 response, ArrayList arrayList) {
        this.response = response;
        this.items = arrayList;
    }

    @Override
    public void run() {
        if (this.response.refresh) {
            this.response.fragment.galleryAdapter.clearItems();
        }
        this.response.fragment.galleryAdapter.setItems(this.items);
    }
}
