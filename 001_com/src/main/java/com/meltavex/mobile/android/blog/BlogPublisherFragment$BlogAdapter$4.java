package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogPublisherFragment$BlogAdapter$4 implements View.OnClickListener {
    private BlogPublisherFragment$BlogAdapter adapter;
    private BlogItem val$item;
    private int val$position;

    BlogPublisherFragment$BlogAdapter$4(BlogPublisherFragment$BlogAdapter adapter, BlogItem blogItem, int i) {
        this.adapter = adapter;
        this.val$item = blogItem;
        this.val$position = i;
    }

    /**
     * Item tap: commits any edit in progress (states 2 to 4), records the item, its position and its
     * window Y, then shows the item menu.
     */
    public void onClick(View v) {
        // A tap in an editing mode (2 to 4) first commits the edit in progress.
        if (this.adapter.fragment.mode == 2 || this.adapter.fragment.mode == 3 || this.adapter.fragment.mode == 4) {
            this.adapter.fragment.commitEdit(false);
        }
        int[] location = new int[2];
        // location[1] is the view's top in window coordinates and is saved as selectedY.
        v.getLocationInWindow(location);
        this.adapter.fragment.selectedY = location[1];
        this.adapter.fragment.editingItem = this.val$item;
        this.adapter.fragment.selectedIndex = this.val$position;
        this.adapter.fragment.showItemMenu();
    }
}
