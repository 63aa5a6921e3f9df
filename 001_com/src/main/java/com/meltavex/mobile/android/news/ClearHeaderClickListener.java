/*
 * Handles the title bar's clear button by showing one reusable list dialog on the page with a
 * single clear-all entry.
 */
package com.meltavex.mobile.android.news;

import android.view.View;
import android.widget.AdapterView.OnItemClickListener;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class ClearHeaderClickListener implements View.OnClickListener {
    private NewsFragment fragment;

    ClearHeaderClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A dialog still showing is dismissed first. The dialog is built only once and kept in the
        // page's clearDialog field, so repeated taps reuse it and only reset its items.
        if (fragment.clearDialog != null && fragment.clearDialog.isShowing()) {
            fragment.clearDialog.dismiss();
        }
        if (fragment.clearDialog == null) {
            fragment.clearDialog = new RenrenConceptDialog.Builder(fragment).create();
        }
        String[] items = { "清空所有消息" };
        OnItemClickListener itemClickListener = new ClearDialogItemClickListener(fragment);
        fragment.clearDialog.setListItems(items, itemClickListener);
        fragment.clearDialog.show();
    }
}
