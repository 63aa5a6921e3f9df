package com.meltavex.mobile.android.ui.share;

import android.view.View;

import com.meltavex.mobile.android.blog.BlogContentFragment;

/**
 * The title of a shared blog: a tap opens the blog.
 */
public class BlogTitleClickListener implements View.OnClickListener {

    private final ShareBlogComment activity;

    public BlogTitleClickListener(ShareBlogComment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BlogContentFragment.show(activity, activity.getUid(), activity.getUserName(), activity.getSourceId(),
                activity.blogTitle, activity.blogContent, activity.getTime(), activity.getType());
    }
}
