package com.meltavex.mobile.android.chat;

class ChatContactContentFragment$20 implements Runnable {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$20(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void run() {
        // Refreshes the list and selected views first; the progress bar is closed only if it is
        // showing.
        this.fragment.selectAdapter.reloadItems();
        this.fragment.updateSelectedViews();
        ChatContactContentFragment.access$11400(this.fragment, true);
        ChatContactContentFragment.access$11600(this.fragment, false);
        if (this.fragment.isProgressBarShow()) {
            this.fragment.dismissProgressBar();
        }
    }
}
