/*
 * Click handler for a link feed row. It always opens ShareLinkCommentFragment through
 * DesktopActivityManager, whether or not the model is forwarded. The Bundle carries the author id
 * as uid, plus the source id, title, author name and a type of 0, all read from the captured model
 * at click time.
 */
package com.meltavex.mobile.android.chat.utils;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;

class ChatItemFacade_FeedLink$1 implements View.OnClickListener {
    private FeedDataModel model;
    private ChatListAdapter adapter;

    ChatItemFacade_FeedLink$1(ChatItemFacade_FeedLink facade, FeedDataModel feedDataModel, ChatListAdapter chatListAdapter) {
        this.model = feedDataModel;
        this.adapter = chatListAdapter;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putLong("uid", model.authorId);
        args.putLong("source_id", model.sourceId);
        args.putString("title", model.getTitle());
        args.putString("user_name", model.mAuthor);
        args.putInt("type", 0);
        DesktopActivityManager.getInstance().startFragment(adapter.activity, null, ShareLinkCommentFragment.class, args, null);
    }
}
