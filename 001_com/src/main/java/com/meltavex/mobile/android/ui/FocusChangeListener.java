package com.meltavex.mobile.android.ui;

import android.view.View;

/**
 * Shows a news row as selected while it has the focus.
 */
public class FocusChangeListener implements View.OnFocusChangeListener {

    private final NewsListAdapter adapter;
    private final View row;

    public FocusChangeListener(NewsListAdapter adapter, View row) {
        this.adapter = adapter;
        this.row = row;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        row.setSelected(hasFocus);
    }
}
