/*
 * Click handler for a name-card feed row that opens ProfileFragment2016. It sets uid to
 * model.sourceId, not authorId, and name to the content. When sourceId equals Variables.user_id it
 * calls ProfileFragment2016.show; otherwise it starts the fragment through DesktopActivityManager
 * with the same Bundle.
 */
package com.meltavex.mobile.android.chat.utils;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.utils.Variables;

class ChatItemFacade_FeedNameCard$1 implements View.OnClickListener {
    private FeedDataModel model;
    private ChatListAdapter adapter;

    ChatItemFacade_FeedNameCard$1(ChatItemFacade_FeedNameCard facade, FeedDataModel feedDataModel, ChatListAdapter chatListAdapter) {
        this.model = feedDataModel;
        this.adapter = chatListAdapter;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putLong("uid", model.sourceId);
        args.putString("name", model.getContent());
        if (model.sourceId == Variables.user_id) {
            ProfileFragment2016.show(adapter.activity, args);
        } else {
            DesktopActivityManager.getInstance().startFragment(adapter.activity, null, ProfileFragment2016.class, args, null);
        }
    }
}
