/*
 * In list mode 1, toggles the item popup for a tapped photo row. A first tap sizes the fragment's
 * shared popupWindow and centres it over the part of the photo that is on screen. It also records
 * the tapped item and its index in the fragment. A tap while the popup is showing dismisses it
 * instead. The popup and anchor sizes are captured when the adapter builds the row.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogPublisherFragment$BlogAdapter$6 implements View.OnClickListener {
    private BlogPublisherFragment$BlogAdapter adapter;
    private int popupWidth;
    private int popupHeight;
    private int anchorWidth;
    private int anchorHeight;
    private BlogPublisherFragment$BlogAdapter$ViewHolder viewHolder;
    private BlogItem blogItem;
    private int position;

    BlogPublisherFragment$BlogAdapter$6(BlogPublisherFragment$BlogAdapter adapter, int popupWidth, int popupHeight, int anchorWidth, int anchorHeight, BlogPublisherFragment$BlogAdapter$ViewHolder viewHolder, BlogItem blogItem, int position) {
        this.adapter = adapter;
        this.popupWidth = popupWidth;
        this.popupHeight = popupHeight;
        this.anchorWidth = anchorWidth;
        this.anchorHeight = anchorHeight;
        this.viewHolder = viewHolder;
        this.blogItem = blogItem;
        this.position = position;
    }

    public void onClick(View view) {
        // The fragment's mode is read again at tap time, so taps do nothing once it has left mode
        // 1.
        if (this.adapter.fragment.mode == 1) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // Negative when the photo's top has scrolled above the window.
            int y = location[1];
            if (!this.adapter.fragment.popupWindow.isShowing()) {
                int xOffset;
                int yOffset;
                this.adapter.fragment.popupWindow.setContentView(this.adapter.fragment.itemMenu);
                this.adapter.fragment.popupWindow.setBackgroundDrawable(null);
                this.adapter.fragment.popupWindow.setWidth(this.popupWidth);
                this.adapter.fragment.popupWindow.setHeight(this.popupHeight);
                if (this.anchorWidth > this.popupWidth) {
                    // Centres horizontally, e.g. an anchor of 720 and a popup of 300 give (720 -
                    // 300) / 2 = 210.
                    xOffset = (this.anchorWidth - this.popupWidth) / 2;
                } else {
                    xOffset = 0;
                }
                // Offsets are negative because showAsDropDown places the popup under the photo's
                // bottom edge. With y = -200, height 600 and popup 100, the visible 400 gives
                // -(400 - 300 / 2) = -250, which centres the popup in the visible part.
                if (y < 0) {
                    if (this.anchorHeight + y > this.popupHeight) {
                        yOffset = -(this.anchorHeight + y - (((this.anchorHeight + y) - this.popupHeight) / 2));
                    } else {
                        yOffset = -(this.anchorHeight + y);
                    }
                } else if (this.anchorHeight > this.popupHeight) {
                    yOffset = -(this.anchorHeight - ((this.anchorHeight - this.popupHeight) / 2));
                } else {
                    // A popup taller than the photo starts at the photo's top.
                    yOffset = -this.anchorHeight;
                }
                this.adapter.fragment.popupWindow.showAsDropDown(this.viewHolder.photoView, xOffset, yOffset);
                this.adapter.fragment.editingItem = this.blogItem;
                this.adapter.fragment.selectedIndex = this.position;
                return;
            }
            // A tap while the popup is open closes it rather than reopening it.
            this.adapter.fragment.dismissPopupWindow();
        }
    }
}
