/*
 * First action put into the failure dialog's action map: it only dismisses moreDialog, reached
 * through parent.listener.fragment.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogPublisherFragment$7$1$1 implements View.OnClickListener {
    private BlogPublisherFragment$7$1 parent;

    BlogPublisherFragment$7$1$1(BlogPublisherFragment$7$1 parent) {
        this.parent = parent;
    }

    public void onClick(View v) {
        this.parent.listener.fragment.moreDialog.dismiss();
    }
}
