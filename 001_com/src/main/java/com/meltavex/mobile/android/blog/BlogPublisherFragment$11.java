/*
 * Builds the final blog-text upload request from the fragment's shared requestModel and queues it.
 * The request reuses the model's owner id, title and item JSON, and it copies the model's group id
 * and response. It is appended to the model's own request list, and the model is retagged as type
 * 12 before it goes to QueueManager.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BlogRequestModel;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;

class BlogPublisherFragment$11 implements Runnable {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$11(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void run() {
        BlogRequestModel blogRequestModel = this.fragment.requestModel;
        long currentTimeMillis = System.currentTimeMillis();
        // The privacy argument is 99 when SettingManager reports the blog as private, otherwise 0.
        // The fourth argument is null.
        BaseRequest uploadTextRequestForBlog = ServiceProvider.getUploadTextRequestForBlog(currentTimeMillis, blogRequestModel.ownerId, blogRequestModel.mTitle, null, this.fragment.requestModel.buildItemsJson(), SettingManager.getInstance().isBlogPrivate() ? 99 : 0);
        uploadTextRequestForBlog.setRequestType(12);
        uploadTextRequestForBlog.setGroupId(blogRequestModel.getGroupId());
        uploadTextRequestForBlog.setResponse(blogRequestModel.getNetResponse());
        blogRequestModel.getRequestList().add(uploadTextRequestForBlog);
        this.fragment.requestModel.setType(12);
        QueueManager.getInstance().enqueueRequest(this.fragment.requestModel, false);
    }
}
