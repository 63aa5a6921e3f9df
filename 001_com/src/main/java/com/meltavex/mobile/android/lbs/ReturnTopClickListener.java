/*
 * Scrolls the fragment's list to the top, then hides the pressed button with INVISIBLE, which
 * keeps its layout space.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;

class ReturnTopClickListener implements View.OnClickListener {
    private PoiTopicListFragment fragment;

    ReturnTopClickListener(PoiTopicListFragment f) {
        this.fragment = f;
    }

    public final void onClick(View v) {
        this.fragment.returnTop();
        v.setVisibility(View.INVISIBLE);
    }
}
