/*
 * Listens to the popup fade-out started by animateDismiss. When the animation ends it schedules
 * the popup's dismissal 100 ms later. Then, if no focus view was given, as on the countdown path,
 * it finishes the viewing through handleImageOpened. If a view was given, as when the finger is
 * lifted, it only clears that view's focus.
 */
package com.meltavex.mobile.android.chat.utils;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;

class ChatItemFacade_SecretImage$7 implements Animation.AnimationListener {
    final ChatItemFacade_SecretImage owner;
    private View focusView;
    private ChatListAdapter adapter;
    private ChatMessageModel model;
    private TextView statusText;
    private View hideView;
    private String key;

    ChatItemFacade_SecretImage$7(ChatItemFacade_SecretImage owner, View focusView, ChatListAdapter adapter, ChatMessageModel model, TextView statusText, View hideView, String key) {
        this.owner = owner;
        this.focusView = focusView;
        this.adapter = adapter;
        this.model = model;
        this.statusText = statusText;
        this.hideView = hideView;
        this.key = key;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // new Handler() uses the current thread's looper, and the popup stays on screen, showing
        // the filled-after end frame, until the delay passes.
        new Handler().postDelayed(new ChatItemFacade_SecretImage$7$1(this), 100);
        // $8 passes only a view and nulls for everything else, so only the countdown path marks
        // the message read and destroys it.
        if (focusView == null) {
            owner.handleImageOpened(adapter, model, statusText, hideView, key);
        } else {
            focusView.clearFocus();
        }
    }
};
