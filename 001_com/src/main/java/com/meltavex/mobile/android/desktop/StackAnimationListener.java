/*
 * Keeps the flipper header in step with StackLayout animations. The menu bar is hidden when a push
 * or pop animation starts, and when one ends it is shown again with the header set to the current
 * top fragment.
 */
package com.meltavex.mobile.android.desktop;

import com.meltavex.mobile.android.ui.newui.StackLayout;

class StackAnimationListener implements StackLayout.OnStackAnimationListener {

    private FlipperContentFragmentStack44 stack;

    StackAnimationListener(FlipperContentFragmentStack44 stack) {
        this.stack = stack;
    }

    @Override
    public final void onPushAnimationEnd() {
        // topFragment is null while a page is on top, and in that case the header is left
        // unchanged.
        if (stack.flipperHead != null && stack.topFragment != null) {
            stack.flipperHead.showMenuBar();
            stack.flipperHead.setMode(stack.topFragment);
            stack.topFragment.onAnimation(null);
        }
    }

    @Override
    public final void onPushAnimationStart() {
        stack.flipperHead.hideMenuBar();
    }

    @Override
    public final void onPopAnimationEnd() {
        // Expects a plain fragment on top, so that topFragment is non-null, when a pop animation
        // ends.
        stack.flipperHead.showMenuBar();
        stack.flipperHead.setMode(stack.topFragment);
        stack.topFragment.onStackResume();
    }

    @Override
    public final void onPopAnimationStart() {
        stack.flipperHead.hideMenuBar();
    }
}
