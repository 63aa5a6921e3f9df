/*
 * Turns a list of strings into menu rows, building a styled TextView for each position. setItems
 * swaps the backing list, and the count, item and view lookups all read that same list, so
 * positions are list indices that also serve as item ids.
 */
package com.meltavex.mobile.android.hotshare;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

class HotShareEvent$MenuAdapter extends BaseAdapter {
    private HotShareEvent event;
    private BaseActivity activity;
    private List<String> items;

    HotShareEvent$MenuAdapter(HotShareEvent event, BaseActivity activity) {
        this.activity = activity;
        this.items = new ArrayList();
    }

    /**
     * A null argument is ignored and the previous list stays. Otherwise the given list is kept by
     * reference, so later changes to it show up in the rows.
     */
    public final void setItems(List<String> items) {
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int which) {
        // An index outside the list makes List.get throw.
        return this.items.get(which);
    }

    @Override
    public long getItemId(int which) {
        return (long) which;
    }

    @Override
    public View getView(int which, View group, ViewGroup viewGroup) {
        // Builds a new row on every call rather than reusing an older view.
        String itemText = this.items.get(which);
        TextView view = new TextView(this.activity);
        view.setText(itemText);
        // Row fills the width and wraps its height. The 20 text size is in sp, and
        // the text is centred vertically; the padding values are raw pixels.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        view.setPadding(20, 20, 0, 20);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        view.setTextColor(this.activity.getResources().getColor(2131361794));
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }
}
