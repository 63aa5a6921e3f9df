package com.meltavex.mobile.android.blog;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * On each layout pass, records the bottom of the window's visible frame (above the keyboard) in
 * curRectBottomY, which the adapter compares with the edited item's Y.
 */
class BlogPublisherFragment$GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$GlobalLayoutListener(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onGlobalLayout() {
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        this.fragment.curRectBottomY = rect.bottom;
    }
}
