/*
 * Holds the listeners the chat fragment attaches to its input views, each built once in the
 * constructor around a back reference to the same fragment. It is also the entry point for big
 * emotions: onCoolEmotionClick passes the emotion string to a database request, which saves the
 * message, sends it and shows it.
 */
package com.meltavex.mobile.android.chat;

import android.text.TextWatcher;
import android.view.View;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

public class ChatContentFragment$ChatEvent {
    /**
     * Every listener built here reaches the fragment's views and fields through this one
     * reference.
     */
    final ChatContentFragment fragment;
    public TextWatcher textWatcher;
    public View.OnClickListener sendClickListener;
    public View.OnClickListener voiceClickListener;
    public View.OnClickListener keyboardClickListener;
    public View.OnFocusChangeListener focusChangeListener;
    private View.OnTouchListener touchListener;
    public View.OnClickListener birthdayBlessListener;
    private View.OnClickListener sendButtonListener;
    public View.OnClickListener hideNoticeListener;
    public View.OnClickListener cancelClickListener;
    /** 表情按钮：开关表情面板 */
    public View.OnClickListener emotionClickListener;

    /**
     * Each listener receives this object, so each must be created after fragment is assigned on
     * the line above; otherwise it would see a null fragment.
     */
    public ChatContentFragment$ChatEvent(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
        this.textWatcher = new ChatContentFragment$ChatEvent$1(this);
        this.sendClickListener = new ChatContentFragment$ChatEvent$2(this);
        this.voiceClickListener = new ChatContentFragment$ChatEvent$3(this);
        this.keyboardClickListener = new ChatContentFragment$ChatEvent$4(this);
        this.focusChangeListener = new ChatContentFragment$ChatEvent$5(this);
        new ChatContentFragment$ChatEvent$6(this);
        this.birthdayBlessListener = new ChatContentFragment$ChatEvent$7(this);
        this.hideNoticeListener = new ChatContentFragment$ChatEvent$9(this);
        new ChatContentFragment$ChatEvent$10(this);
        this.cancelClickListener = new ChatContentFragment$ChatEvent$11(this);
        // Both fields hold the same listener object, so a tap on the emotion control runs exactly
        // the cancel handler.
        this.emotionClickListener = this.cancelClickListener;
    }

    /**
     * Queues a database request that saves emotion as a BIG_EMJ message, sends it, and adds it to the
     * list.
     */
    public final void onCoolEmotionClick(String emotion) {
        new StringBuilder("onCoolEmotionClick ").append(emotion);
        // null is passed as the request argument; only the emotion string is carried into the
        // request.
        DBEvent.sendDbRequest(new ChatContentFragment$ChatEvent$8(this, null, emotion));
    }
}
