/*
 * Smoothly scrolls the selected-contacts scroll view to an x position equal to the grid's right
 * edge, bringing the end of the grid into view.
 */
package com.meltavex.mobile.android.chat;

class ChatContactContentFragment$17 implements Runnable {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$17(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void run() {
        this.fragment.selectedScroll.smoothScrollTo(this.fragment.selectedGrid.getRight(), 0);
    }
}
