/*
 * Retry action of the failure dialog. When requestModel exists, it re-enqueues the model on a new
 * thread. The dialog is then dismissed at once, without waiting for the queue call.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogPublisherFragment$7$1$2 implements View.OnClickListener {
    final BlogPublisherFragment$7$1 parent;

    BlogPublisherFragment$7$1$2(BlogPublisherFragment$7$1 parent) {
        this.parent = parent;
    }

    public void onClick(View v) {
        if (this.parent.listener.fragment.requestModel != null) {
            new Thread(new BlogPublisherFragment$7$1$2$1(this)).start();
        }
        this.parent.listener.fragment.moreDialog.dismiss();
    }
}
