/*
 * Commits an open edit when the finger drags over the watched view. startY latches on the first
 * MOVE of a gesture, and both startY and dragStarted reset on UP.
 */
package com.meltavex.mobile.android.blog;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class BlogPublisherFragment$4 implements View.OnTouchListener {
    private BlogPublisherFragment fragment;
    private int startY = 0;
    private boolean dragStarted = false;

    BlogPublisherFragment$4(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int curY = (int) event.getY();
            if (!this.dragStarted) {
                // startY is taken from the first move itself, so that event has a difference of 0
                // and never commits.
                this.startY = (int) event.getY();
                this.dragStarted = true;
            }
            // Commits in modes 2 to 4 on any downward movement, or on an upward one longer than
            // 48dp. For example, with startY 500, curY 400 and 48dp = 144px, the difference is
            // 100, so nothing is committed.
            if ((this.fragment.mode == 2 || this.fragment.mode == 3 || this.fragment.mode == 4) && (this.startY - curY < 0 || this.startY - curY > Methods.dpToPx(48))) {
                this.fragment.commitEdit(true);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.startY = 0;
            this.dragStarted = false;
        }
        // The touch counts as consumed only when dismissPopupWindow returns true.
        return this.fragment.dismissPopupWindow();
    }
}
