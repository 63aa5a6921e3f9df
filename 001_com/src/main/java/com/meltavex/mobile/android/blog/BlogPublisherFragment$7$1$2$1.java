/*
 * Background task that submits the fragment's existing requestModel to QueueManager again, reached
 * through two parent links. It builds no new request.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.queue.QueueManager;

class BlogPublisherFragment$7$1$2$1 implements Runnable {
    private BlogPublisherFragment$7$1$2 parent;

    BlogPublisherFragment$7$1$2$1(BlogPublisherFragment$7$1$2 parent) {
        this.parent = parent;
    }

    public void run() {
        QueueManager.getInstance().enqueueRequest(this.parent.parent.listener.fragment.requestModel, false);
    }
}
