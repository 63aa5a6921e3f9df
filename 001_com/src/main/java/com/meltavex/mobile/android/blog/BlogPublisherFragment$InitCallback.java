package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.settingManager.SettingManager;

/**
 * Watches the publish queue for this screen's blog request. Once that request is sent, the
 * stored draft is cleared, since its content is now published, and the watcher detaches.
 * It registers itself when created.
 */
class BlogPublisherFragment$InitCallback implements QueueCommend.NewFeedStatusListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$InitCallback(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
        QueueCommend.getInstance().setSecondaryListener(this);
    }

    @Override
    public void onRequestSucceeded(BaseRequestModel<?> item) {
        if (item != null && item == this.fragment.requestModel) {
            SettingManager.getInstance().setBlogDraft(null);
            QueueCommend.getInstance().setSecondaryListener(null);
        }
    }
}
