package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogPublisherFragment$BlogAdapter$2 implements View.OnClickListener {
    private BlogPublisherFragment$BlogAdapter adapter;
    private BlogItem val$item;
    private int val$position;

    BlogPublisherFragment$BlogAdapter$2(BlogPublisherFragment$BlogAdapter adapter, BlogItem blogItem, int i) {
        this.adapter = adapter;
        this.val$item = blogItem;
        this.val$position = i;
    }

    /**
     * Same flow as the other item taps: commit any edit in progress in states 2 to 4, record the
     * selection, then open the item menu.
     */
    public void onClick(View v) {
        // A tap in an editing mode (2 to 4) first commits the edit in progress.
        if (this.adapter.fragment.mode == 2 || this.adapter.fragment.mode == 3 || this.adapter.fragment.mode == 4) {
            this.adapter.fragment.commitEdit(false);
        }
        int[] location = new int[2];
        // The window Y of the view is stored as selectedY before the menu opens.
        v.getLocationInWindow(location);
        this.adapter.fragment.selectedY = location[1];
        this.adapter.fragment.editingItem = this.val$item;
        this.adapter.fragment.selectedIndex = this.val$position;
        this.adapter.fragment.showItemMenu();
    }
}
