/*
 * Runs on a background thread and turns a list of blog items into queued photo-item requests on
 * the fragment's shared requestModel, then submits that model to QueueManager. Each item is paired
 * with fragment.photoInfos by index, so both lists must share one order, and photoInfos must be at
 * least as long as the item list.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.stamp.RandomStampUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.queue.QueueManager;

import java.util.ArrayList;
import java.util.List;

class BlogPublisherFragment$10 implements Runnable {
    private List val$items;
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$10(BlogPublisherFragment blogPublisherFragment, List list) {
        this.fragment = blogPublisherFragment;
        this.val$items = list;
    }

    public void run() {
        // Item 0 is read before any loop runs, so the list must hold at least one item.
        StringBuilder stringBuilder = new StringBuilder(((BlogItem) this.val$items.get(0)).mContent);
        for (int i = 1; i < this.val$items.size(); i++) {
            stringBuilder.append(",").append(((BlogItem) this.val$items.get(i)).mContent);
        }
        // The publish mode is read once. Mode 1 sets the third buildPhotoItem flag for every item,
        // and the fourth flag is always true.
        int blogPublishMode = BlogPublisherFragment.getPublishMode(this.fragment);
        for (int i = 0; i < this.val$items.size(); i++) {
            BlogItem blogItem = (BlogItem) this.val$items.get(i);
            String content = blogItem.mContent;
            // Random stamps in the matching photo's stamp list are substituted into the text
            // before the item is built.
            ArrayList<Stamp> stamps = ((PhotoInfoModel) this.fragment.photoInfos.get(i)).stamps;
            if (RandomStampUtil.hasRandomStamp(stamps)) {
                content = RandomStampUtil.replaceRandomStamp(content, stamps);
            }
            content = this.fragment.requestBuilder.buildPhotoItem(blogItem.photoId, content, blogPublishMode == 1, true);
            // Each added request has type 11, is stamped with the current milliseconds and keeps
            // the item's photoIndex.
            this.fragment.requestModel.addRequest(11, System.currentTimeMillis(), content, blogItem.photoIndex);
        }
        this.val$items.size();
        // The model is enqueued once, after all items have been added.
        QueueManager.getInstance().enqueueRequest(this.fragment.requestModel, false);
    }
}
