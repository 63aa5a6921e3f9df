/*
 * Dismiss listener that forwards every dismissal of the dialog to
 * BlogContentFragment.onPublisherDismissed for this fragment.
 */
package com.meltavex.mobile.android.blog;

import android.content.DialogInterface;

class BlogContentFragment$23 implements DialogInterface.OnDismissListener {
    private BlogContentFragment fragment;

    BlogContentFragment$23(BlogContentFragment blogContentFragment) {
        this.fragment = blogContentFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        BlogContentFragment.onPublisherDismissed(this.fragment);
    }
}
