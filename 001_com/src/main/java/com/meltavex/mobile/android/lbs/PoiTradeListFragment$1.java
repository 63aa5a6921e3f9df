package com.meltavex.mobile.android.lbs;

import android.view.View;

/**
 * Scroll-to-top button. It scrolls the list up, then hides itself.
 */
class PoiTradeListFragment$1 implements View.OnClickListener {
   private PoiTradeListFragment fragment;
   PoiTradeListFragment$1(PoiTradeListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.returnTop();
        v.setVisibility(View.INVISIBLE);
    }
}
