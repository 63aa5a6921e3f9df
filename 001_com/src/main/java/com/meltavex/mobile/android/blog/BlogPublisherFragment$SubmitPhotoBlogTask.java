package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.queue.BlogRequestModel;
import com.meltavex.mobile.android.queue.QueueManager;

import java.util.List;

/**
 * Fills the blog request with one photo upload per photo item (type 11), then the text upload
 * (type 12), and hands the whole group to the queue. Runs on its own thread.
 */
class BlogPublisherFragment$SubmitPhotoBlogTask implements Runnable {
    private BlogPublisherFragment fragment;
    private List<BlogItem> photoItems;

    BlogPublisherFragment$SubmitPhotoBlogTask(BlogPublisherFragment blogPublisherFragment, List<BlogItem> list) {
        this.fragment = blogPublisherFragment;
        this.photoItems = list;
    }

    public void run() {
        BlogRequestModel requestModel = this.fragment.requestModel;
        for (int i = 0; i < this.photoItems.size(); i++) {
            BlogItem item = this.photoItems.get(i);
            // The upload response finds its photo item again through mIndex == itemIndex.
            item.mIndex = i;
            requestModel.addPhotoRequest(i, System.currentTimeMillis(), item.mContent, i);
        }
        requestModel.addBlogRequest(this.photoItems.size(), System.currentTimeMillis(), requestModel);
        QueueManager.getInstance().enqueueRequest(requestModel, false);
    }
}
