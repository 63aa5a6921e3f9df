/*
 * Expand listener that nudges the list by one pixel with zero duration each time a group opens.
 */
package com.meltavex.mobile.android.friends;

import android.widget.ExpandableListView;

class MyGroupListFragment$2 implements ExpandableListView.OnGroupExpandListener {
    private MyGroupListFragment outer;

    MyGroupListFragment$2(MyGroupListFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onGroupExpand(final int groupPosition) {
        this.outer.listView.smoothScrollBy(1, 0);
    }
}
