/*
 * A timer listener created for each received row that renderMessage renders. It is registered with
 * SecretMessageTimer on a long press, or again when a countdown is already running for the key.
 * Each tick is wrapped in a $2$1 runnable carrying the remaining time and key, and posted to the
 * handler made during that render. The views and model kept here are what that runnable updates
 * and passes on when the countdown reaches zero.
 */
package com.meltavex.mobile.android.chat.utils;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;

class ChatItemFacade_SecretImage$2 implements SecretMessageTimer$TimeUpdateListener {
    final ChatItemFacade_SecretImage owner;
    private Handler handler;
    final TextView countText;
    final ChatListAdapter adapter;
    final ChatMessageModel model;
    final TextView statusText;
    final View hideView;
    final ImageView coverImage;
    final View placeholderView;


    ChatItemFacade_SecretImage$2(ChatItemFacade_SecretImage owner, Handler handler, TextView countText, ChatListAdapter adapter, ChatMessageModel model, TextView statusText, View hideView, ImageView coverImage, View placeholderView) {
        this.owner = owner;
        this.handler = handler;
        this.countText = countText;
        this.adapter = adapter;
        this.model = model;
        this.statusText = statusText;
        this.hideView = hideView;
        this.coverImage = coverImage;
        this.placeholderView = placeholderView;
    }

    @Override
    public final void onTimeUpdate(final int remainingTime, final String key) {
        // The handler was created in renderMessage, which runs on the UI thread, so view updates
        // happen there whatever thread the timer ticks on.
        handler.post(new ChatItemFacade_SecretImage$2$1(this, remainingTime, key));
    }
};
