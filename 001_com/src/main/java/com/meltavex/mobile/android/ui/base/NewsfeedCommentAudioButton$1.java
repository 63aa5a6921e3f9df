package com.meltavex.mobile.android.ui.base;

/**
 * Redraws a NewsfeedCommentAudioButton for its current status, on the UI thread.
 */
class NewsfeedCommentAudioButton$1 implements Runnable {
    private final NewsfeedCommentAudioButton button;

    NewsfeedCommentAudioButton$1(NewsfeedCommentAudioButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.setDrawableState(button.getStatus());
    }
}
