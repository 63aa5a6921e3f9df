/*
 * Click listener for the title-bar text that getRightView creates. A tap opens
 * LbsGroupCreateFragment over the fragment's activity, with null as the second argument.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.lbsgroup.create.LbsGroupCreateFragment;

class MyGroupListFragment$13 implements View.OnClickListener {
    private MyGroupListFragment outer;

    MyGroupListFragment$13(MyGroupListFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onClick(View view) {
        LbsGroupCreateFragment.show(
                this.outer.activity, null);
    }
}
