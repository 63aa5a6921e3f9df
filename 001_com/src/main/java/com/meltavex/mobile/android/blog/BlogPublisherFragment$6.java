/*
 * Runs on every global layout pass to judge whether the soft keyboard is up and to show or hide
 * the toolbar to match. It compares the visible window frame with Variables.screenHeight. When the
 * keyboard is judged open, it stores the frame's bottom in curRectBottomY and moves focus
 * according to fragment.pendingState.
 */
package com.meltavex.mobile.android.blog;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import android.view.WindowManager;
import com.meltavex.mobile.android.utils.Variables;

class BlogPublisherFragment$6 implements ViewTreeObserver.OnGlobalLayoutListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$6(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onGlobalLayout() {
        // The window's soft-input mode is set to hidden plus resize again on every pass.
        this.fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Rect rect = new Rect();
        this.fragment.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Soft keyboard is considered shown when it covers more than a quarter of the screen
        if (Variables.screenHeight - rect.bottom > Variables.screenHeight / 4) {
            // For example, with screenHeight 1920 and a frame bottom of 1000, the gap is 920,
            // which is more than 480, so the keyboard counts as shown.
            this.fragment.curRectBottomY = rect.bottom;
            this.fragment.toolbarLayout.setVisibility(View.VISIBLE);
            // pendingState 1 focuses the title. State 2 focuses the editing row's content field
            // only when both holder and field exist. Any other value focuses the footer field.
            if (this.fragment.pendingState == 1) {
                this.fragment.titleEdit.setFocusable(true);
                this.fragment.titleEdit.setFocusableInTouchMode(true);
                this.fragment.titleEdit.requestFocus();
            } else if (this.fragment.pendingState != 2) {
                this.fragment.footerEdit.requestFocus();
            } else if (this.fragment.editingHolder != null && this.fragment.editingHolder.contentEdit != null) {
                this.fragment.editingHolder.contentEdit.setFocusable(true);
                this.fragment.editingHolder.contentEdit.setFocusableInTouchMode(true);
                this.fragment.editingHolder.contentEdit.requestFocus();
            }
        } else if (this.fragment.mode == 2) {
            this.fragment.toolbarLayout.setVisibility(View.VISIBLE);
        } else {
            this.fragment.toolbarLayout.setVisibility(View.GONE);
        }
    }
}
