/*
 * Watches raw touch events from the blog scroll view to show or hide the bottom bar. A press
 * records its starting Y, a finger lift schedules a delayed check, and a move compares the
 * distance travelled with the fragment's touch slop.
 */
package com.meltavex.mobile.android.blog;

import android.view.MotionEvent;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.BlogContentScrollView;

class BlogContentFragment$19 implements BlogContentScrollView.DispatchTouchListener {
    final BlogContentFragment fragment;
    /**
     * Screen Y recorded at the last ACTION_DOWN; move events measure their distance from it.
     */
    private int startY;

    BlogContentFragment$19(BlogContentFragment this$0) {
        this.fragment = this$0;
    }

    @Override // com.meltavex.mobile.android.view.BlogContentScrollView.DispatchTouchListener
    public final void onDispatchTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case 0:
                this.startY = (int) ev.getRawY();
                return;
            case 1:
                this.fragment.scrollView.postDelayed(new BlogContentFragment$19$1(this), 1000L);
                return;
            case 2:
                float rowDistance = ev.getRawY() - ((float) this.startY);
                Methods.log("event.getRawY()= " + ev.getRawY() + ",start:" + this.startY);
                // Example with slop 16 and start 500: raw Y 530 gives +30 and shows the bar, and
                // 470 gives -30 and hides it. Anything within 16 either way does nothing.
                if (rowDistance > 0.0f && rowDistance > ((float) this.fragment.mTouchSlop)) {
                    Methods.log("show " + this.fragment.canAnimate);
                    BlogContentFragment.setBottomBarVisible(this.fragment, true);
                    return;
                } else if (rowDistance >= 0.0f || (-rowDistance <= ((float) this.fragment.mTouchSlop))) {
                    return;
                } else {
                    Methods.log("hide " + this.fragment.canAnimate);
                    BlogContentFragment.setBottomBarVisible(this.fragment, false);
                    return;
                }
            default:
                return;
        }
    }
}
