/*
 * Sends a tap on the failure dialog's list to the action stored under that row's label. labels
 * holds the map's keys in insertion order, so position 0 runs the first action put. Positions at
 * or beyond the map size are ignored.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;
import android.widget.AdapterView;

import java.util.LinkedHashMap;

class BlogPublisherFragment$7$1$3 implements AdapterView.OnItemClickListener {
    private LinkedHashMap val$actions;
    private String[] val$items;
    private BlogPublisherFragment$7$1 parent;

    BlogPublisherFragment$7$1$3(BlogPublisherFragment$7$1 parent, LinkedHashMap actions, String[] labels) {
        this.val$actions = actions;
        this.val$items = labels;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position < this.val$actions.size()) {
            ((View.OnClickListener) this.val$actions.get(this.val$items[position])).onClick(view);
        }
    }
}
