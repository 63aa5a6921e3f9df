/*
 * Runnable that finishes the cover on the UI thread once the text check has passed.
 */
package com.meltavex.mobile.android.video.edit;

class VideoCoverEditFragment$4$1 implements Runnable {
    private VideoCoverEditFragment$4 parent;

    VideoCoverEditFragment$4$1(VideoCoverEditFragment$4 temp) {
        this.parent = temp;
    }

    @Override
    public void run() {
        parent.fragment.finishCover();
    }
}
