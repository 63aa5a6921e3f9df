/*
 * Listens to queue status for the blog request and reacts only to its outcome. On success it
 * closes a showing moreDialog and finishes the hosting activity. On failure it posts
 * BlogPublisherFragment$7$1 through runOnUiThread so the dialog is built on the UI thread. Added,
 * sending and removed events do nothing.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;

class BlogPublisherFragment$7 implements QueueCommend.NewFeedStatusListener {
    final BlogPublisherFragment fragment;

    BlogPublisherFragment$7(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public final void onRequestAdded(BaseRequestModel<?> baseRequestModel) {
    }

    @Override
    public final void onSending(BaseRequestModel<?> baseRequestModel) {
    }

    @Override
    public final void onRequestSucceeded(BaseRequestModel<?> baseRequestModel) {
        if (this.fragment.moreDialog != null && this.fragment.moreDialog.isShowing()) {
            this.fragment.moreDialog.dismiss();
        }
        this.fragment.getActivity().finish();
    }

    @Override
    public final void onRequestFailed(BaseRequestModel<?> baseRequestModel) {
        this.fragment.runOnUiThread(new BlogPublisherFragment$7$1(this));
    }

    @Override
    public final void onRequestRemoved(BaseRequestModel<?> baseRequestModel) {
    }
}
