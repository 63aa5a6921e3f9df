/*
 * Runs one second after a finger lift. It shows the bottom bar when the scroll view sits within
 * the top bar's height of the top, or exactly at the bottom.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.utils.Methods;

class BlogContentFragment$19$1 implements Runnable {
    private BlogContentFragment$19 owner;

    BlogContentFragment$19$1(BlogContentFragment$19 this$1) {
        this.owner = this$1;
    }

    @Override // java.lang.Runnable
    public void run() {
        int scrollY = this.owner.fragment.scrollView.getScrollY();
        int scrollViewMeasuredHeight = this.owner.fragment.scrollView.getHeight();
        // At the bottom means scrollY plus the view height equals the content height, for example
        // 1500 + 800 = 2300. A one-pixel difference leaves the bar alone.
        if (scrollY > this.owner.fragment.topBar.getHeight() && scrollY + scrollViewMeasuredHeight != this.owner.fragment.scrollView.getChildAt(0).getMeasuredHeight()) {
            return;
        }
        Methods.log("滑动到了底部 scrollY=" + scrollY);
        Methods.log("滑动到了底部 height=" + scrollViewMeasuredHeight);
        Methods.log("滑动到了底部 scrollViewMeasuredHeight=" + this.owner.fragment.scrollView.getChildAt(0).getMeasuredHeight());
        Methods.log("滑动到了底部 showSwitch=" + this.owner.fragment.canAnimate);
        BlogContentFragment.setBottomBarVisible(this.owner.fragment, true);
    }
}
