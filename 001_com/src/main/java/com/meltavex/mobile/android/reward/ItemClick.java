/*
 * Base click listener with an empty onClick; the adapter overrides it and sets index per cell.
 */
package com.meltavex.mobile.android.reward;

import android.view.View;

class ItemClick implements View.OnClickListener {
    public int index = 0;

    private RewardUsrtAdapter adapter;

    ItemClick(RewardUsrtAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
