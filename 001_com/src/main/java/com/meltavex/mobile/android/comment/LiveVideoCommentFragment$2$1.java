/*
 * Runnable that LiveVideoCommentFragment$2 posts to the UI thread after reading the star and
 * red-host flags; its run body is empty.
 */
package com.meltavex.mobile.android.comment;

class LiveVideoCommentFragment$2$1 implements Runnable {
    private LiveVideoCommentFragment$2 outer;

    LiveVideoCommentFragment$2$1(LiveVideoCommentFragment$2 response) {
    }

    @Override // java.lang.Runnable
    public void run() {
    }
}
