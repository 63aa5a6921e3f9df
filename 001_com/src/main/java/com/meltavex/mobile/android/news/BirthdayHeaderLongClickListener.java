/*
 * Long-pressing the birthday row opens a one-item menu with a delete entry; picking it hands over
 * to the delete-item listener, which asks for confirmation.
 */
package com.meltavex.mobile.android.news;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class BirthdayHeaderLongClickListener implements View.OnLongClickListener {

    final NewsFragment fragment;
    
    BirthdayHeaderLongClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onLongClick(View v) {
        String[] items = { "删除" };

        new RenrenConceptDialog.Builder(fragment)
                .setTitle("title")
                .setItems(
                        items,
                        new BirthdayDeleteItemClickListener(this))
                .setCanceledOnTouchOutside(true).create().show();

        // Returning false leaves the long press unconsumed, so the view can still deliver its
        // ordinary click on release.
        return false;
    }
}
