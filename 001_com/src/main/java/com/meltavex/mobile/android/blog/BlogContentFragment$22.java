/*
 * Click listener that asks RelationUtils to watch the blog owner given by the fragment's uid. It
 * tags the request with a fixed source string and reports the outcome to the fragment's
 * relationCallback.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

import com.meltavex.mobile.android.relation.RelationUtils;

class BlogContentFragment$22 implements View.OnClickListener {
    private BlogContentFragment fragment;

    BlogContentFragment$22(BlogContentFragment blogContentFragment) {
        this.fragment = blogContentFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        RelationUtils.watchUserWithFrom(this.fragment.getActivity(), this.fragment.uid, true, this.fragment.relationCallback, "3G_ANDROID_DISCCONTENT_TERMINALMENU");
    }
}
