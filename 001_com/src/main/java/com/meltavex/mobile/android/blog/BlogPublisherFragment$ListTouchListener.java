package com.meltavex.mobile.android.blog;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the list closes an open item menu. The touch is never consumed, so the list still
 * scrolls and its rows still get clicks.
 */
class BlogPublisherFragment$ListTouchListener implements View.OnTouchListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$ListTouchListener(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.fragment.dismissPopupWindow();
        }
        return false;
    }
}
