/*
 * Click handler for the back-to-top button: it asks the fragment to scroll back through returnTop,
 * then hides the clicked button.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;

class PoiActivityListFragment$1 implements View.OnClickListener {
    private PoiActivityListFragment fragment;

    PoiActivityListFragment$1(PoiActivityListFragment poiActivityListFragment) {
        this.fragment = poiActivityListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.returnTop();
        v.setVisibility(View.INVISIBLE);
    }
}
