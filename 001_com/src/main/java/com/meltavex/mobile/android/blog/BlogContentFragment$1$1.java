/*
 * Routes a tap on a menu dialog row to the click listener stored under that row's label, so the
 * label array and the map must hold the same keys in the same order.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;
import android.widget.AdapterView;

import java.util.LinkedHashMap;

class BlogContentFragment$1$1 implements AdapterView.OnItemClickListener {
    private String[] items;
    private LinkedHashMap actions;
    private BlogContentFragment$1 listener;

    BlogContentFragment$1$1(BlogContentFragment$1 listener, String[] items, LinkedHashMap actions) {
        this.items = items;
        this.actions = actions;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions beyond the label array are ignored instead of being looked up.
        if (position < this.items.length) {
            ((View.OnClickListener) this.actions.get(this.items[position])).onClick(view);
        }
    }
}
