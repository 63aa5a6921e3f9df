/*
 * Listens for group collapses in the fragment's expandable list; its callback body is empty, so
 * collapsing a group triggers nothing here.
 */
package com.meltavex.mobile.android.friends;

import android.widget.ExpandableListView;

class MyGroupListFragment$1 implements ExpandableListView.OnGroupCollapseListener {
    private MyGroupListFragment outer;

    MyGroupListFragment$1(MyGroupListFragment fragment) {
    }

    @Override
    public void onGroupCollapse(final int groupPosition) {
    }
}
