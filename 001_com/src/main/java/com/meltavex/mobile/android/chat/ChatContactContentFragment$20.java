/*
 * Runnable that reloads the selection adapter and the selected views, then re-enables
 * pull-to-refresh and hides the progress indicator.
 */
package com.meltavex.mobile.android.chat;

class ChatContactContentFragment$20 implements Runnable {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$20(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void run() {
        this.fragment.selectAdapter.reloadItems();
        this.fragment.updateSelectedViews();
        ChatContactContentFragment.callSetRefreshState(this.fragment, true);
        ChatContactContentFragment.callSetProgressVisible(this.fragment, false);
        // The dismiss call is skipped when no progress bar is showing.
        if (this.fragment.isProgressBarShow()) {
            this.fragment.dismissProgressBar();
        }
    }
}
