package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.queue.BlogRequestModel;
import com.meltavex.mobile.android.queue.QueueManager;

/**
 * Text-only blog: adds the text upload (type 12) to the blog request and hands it to the queue.
 * Runs on its own thread.
 */
class BlogPublisherFragment$SubmitBlogTask implements Runnable {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$SubmitBlogTask(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void run() {
        BlogRequestModel requestModel = this.fragment.requestModel;
        requestModel.addBlogRequest(0, System.currentTimeMillis(), requestModel);
        // The request is sent as a text blog, matching its only sub-request.
        requestModel.setType(12);
        QueueManager.getInstance().enqueueRequest(requestModel, false);
    }
}
