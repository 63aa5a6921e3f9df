/*
 * Layout listener that keeps the search cancel view hidden while the soft keyboard is up and shows
 * it again once the keyboard is gone.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.view.ViewTreeObserver;

import com.meltavex.mobile.android.utils.Variables;

class ChatContactContentFragment$5 implements ViewTreeObserver.OnGlobalLayoutListener {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$5(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void onGlobalLayout() {
        // The soft keyboard counts as shown when the layout lost more than a third of the screen height
        if (this.fragment.rootView.getRootView().getHeight() - this.fragment.rootView.getHeight() > Variables.screenHeight / 3) {
            // For example, with screenHeight 1920 the threshold is 640, so a height difference of
            // 800 hides the cancel view.
            if (this.fragment.searchCancelView.getVisibility() == View.VISIBLE) {
                this.fragment.searchCancelView.setVisibility(View.GONE);
                return;
            }
        } else if (this.fragment.searchCancelView.getVisibility() == View.GONE) {
            // Only the change from GONE to VISIBLE is made here; an INVISIBLE cancel view is left
            // as it is.
            this.fragment.searchCancelView.setVisibility(View.VISIBLE);
        }
    }
}
