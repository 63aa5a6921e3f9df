/*
 * Stores the checked text as the fragment's result before closing it, so close() returns that
 * text.
 */
package com.meltavex.mobile.android.video.edit;

class ApplyResultRunnable implements Runnable {
    private WordsCheckCallback callback;

    ApplyResultRunnable(WordsCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.chartContent = callback.content;
        callback.fragment.close();
    }
}
