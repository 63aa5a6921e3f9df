/*
 * Click handler for a blog feed row. A forwarded blog opens ShareBlogCommentFragment through
 * DesktopActivityManager, with a Bundle holding the author id, source id, title, author name, the
 * blog from-type and type 0. An original share calls BlogContentFragment.show, which also receives
 * the content and the feed type.
 */
package com.meltavex.mobile.android.chat.utils;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.shareContent.ShareBlogCommentFragment;

class ChatItemFacade_FeedBlog$1 implements View.OnClickListener {
    private FeedDataModel model;
    private ChatListAdapter adapter;

    ChatItemFacade_FeedBlog$1(ChatItemFacade_FeedBlog facade, FeedDataModel feedDataModel, ChatListAdapter chatListAdapter) {
        this.model = feedDataModel;
        this.adapter = chatListAdapter;
    }

    @Override
    public void onClick(View v) {
        if (this.model.isForwarded()) {
            // Uses the same keys as the link handler, plus fromType.
            Bundle args = new Bundle();
            args.putLong("uid", this.model.authorId);
            args.putLong("source_id", this.model.sourceId);
            args.putString("title", this.model.getTitle());
            args.putString("user_name", this.model.mAuthor);
            args.putInt("fromType", BaseCommentFragment.FROM_TYPE_BLOG);
            args.putInt("type", 0);
            DesktopActivityManager.getInstance().startFragment(this.adapter.activity, null, ShareBlogCommentFragment.class, args, null);
        } else {
            // A fromType of "1" selects BlogContentFragment.FROM_TYPE_ONE; null or any other
            // value, for example "2", selects FROM_TYPE_OTHER. Null is tested before equals, so it
            // cannot throw.
            String fromtype = this.model.chatMessage.getMessageHistory().feedTalk.fromType;
            boolean isAddComment = fromtype != null && fromtype.equals("1");
            int blogType = isAddComment ? BlogContentFragment.FROM_TYPE_ONE : BlogContentFragment.FROM_TYPE_OTHER;
            BlogContentFragment.show(this.adapter.activity, this.model.authorId, this.model.mAuthor, this.model.sourceId, this.model.getTitle(), this.model.getContent(), "", this.model.feedType, blogType);
        }
    }
}
