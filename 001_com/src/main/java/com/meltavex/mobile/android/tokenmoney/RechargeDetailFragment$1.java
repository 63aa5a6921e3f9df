/*
 * Click listener that RechargeDetailFragment sets on its left title-bar view; tapping that view
 * runs close() on the same fragment.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.view.View;

class RechargeDetailFragment$1
        implements View.OnClickListener
{
    private RechargeDetailFragment fragment;

    RechargeDetailFragment$1(RechargeDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        this.fragment.close();
    }
}
