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
     * Same flow as the other item taps: collapse the toolbar in states 2 to 4, record the
     * selection, then open the item menu.
     */
    public void onClick(View v) {
        if (this.adapter.fragment.mState == 2 || this.adapter.fragment.mState == 3 || this.adapter.fragment.mState == 4) {
            this.adapter.fragment.toggleToolbar(false);
        }
        int[] location = new int[2];
        // The window Y of the view is stored as selectedY before the menu opens.
        v.getLocationInWindow(location);
        this.adapter.fragment.selectedY = location[1];
        this.adapter.fragment.selectedItem = this.val$item;
        this.adapter.fragment.selectedPosition = this.val$position;
        this.adapter.fragment.showItemMenu();
    }
}
