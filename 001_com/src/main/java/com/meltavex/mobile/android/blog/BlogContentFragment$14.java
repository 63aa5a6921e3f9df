/*
 * Handler that sends a blog comment for each message: msg.obj carries the comment text, msg.arg1
 * is passed on to the service call, and the result goes to BlogContentFragment$14$1.
 */
package com.meltavex.mobile.android.blog;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.service.ServiceProvider;

class BlogContentFragment$14 extends Handler {
    final BlogContentFragment fragment;

    BlogContentFragment$14(BlogContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        String text = (String) msg.obj;
        BlogContentFragment$14$1 createResponse = new BlogContentFragment$14$1(this);
        // Public accounts use accountBlogAddComment, with uid narrowed to int and the shared
        // commentExtraJson; all other owners use m_blogAddComment with JSON built from the text.
        if (Utils.isPublicAccount(this.fragment.uid)) {
            ServiceProvider.accountBlogAddComment(this.fragment.blogId, (int) this.fragment.uid, 0, text, 2, msg.arg1, BlogContentFragment.commentExtraJson, createResponse, false);
        } else {
            ServiceProvider.m_blogAddComment(this.fragment.blogId, this.fragment.uid, 0L, text, msg.arg1, createResponse, false, this.fragment.buildCommentJson(text));
        }
    }
}
