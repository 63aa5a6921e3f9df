/*
 * Long-pressing the reward row opens a one-item delete menu handled by
 * RewardDeleteItemClickListener, which acts at once with no confirmation step.
 */
package com.meltavex.mobile.android.news;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class RewardHeaderLongClickListener implements View.OnLongClickListener {
    final NewsFragment fragment;

    RewardHeaderLongClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        String[] items = {"删除"};
        new RenrenConceptDialog.Builder(fragment).setTitle("title")
                .setItems(items, new RewardDeleteItemClickListener(this))
                .setCanceledOnTouchOutside(true).create().show();
        // Returning false leaves the long press unconsumed, so the view can still deliver its
        // ordinary click.
        return false;
    }
}
