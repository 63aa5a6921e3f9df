/*
 * Hosts the chat content screen and offers static helpers that open it. Each helper packs a Bundle
 * with the session id, name, MessageSource name and ChatAction name, plus its own extras. It then
 * wraps ChatContentFragment in a WrapIntent aimed at this activity, adds FLAG_ACTIVITY_NEW_TASK
 * and shows it. Enums are stored by name(), so the receiver must read them back with valueOf on
 * the same enum. A null messageSource or chatAction throws NullPointerException before anything
 * starts. Once the activity already holds a fragment, further pushes open a new terminal screen
 * instead of stacking inside this one.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.os.Bundle;
import android.content.Intent;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity.WrapIntent;
import com.meltavex.mobile.android.utils.Variables;

import java.util.HashMap;

public class ChatContentActivity extends TerminalIAcitvity{

    /**
     * Private helper that adds the message to send and a free-text comment to the common session
     * keys.
     */
    private static void startChatWithHistory(Context context, long sessionId, String sessionName, MessageSource messageSource, ChatAction chatAction, MessageHistory messageHistory, String extraComment) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        bundle.putString("sessionName", sessionName);
        bundle.putString("sessionType", messageSource.name());
        bundle.putString("actionType", chatAction.name());
        // MessageHistory goes in through putSerializable, so it must stay Serializable for this
        // call to compile.
        bundle.putSerializable("toSendMessage", messageHistory);
        bundle.putString("extraComment", extraComment);
        TerminalIAcitvity.WrapIntent wrapIntent = new TerminalIAcitvity.WrapIntent(context, ChatContentFragment.class, bundle, null, ChatContentActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity, for example an
        // application or service context.
        wrapIntent.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        wrapIntent.show();
    }

    /**
     * Like the history helper, but it records whether the call came from flash chat instead of
     * adding a comment.
     */
    public static void startFlashChatWithHistory(Context context, long sessionId, String sessionName, MessageSource messageSource, ChatAction chatAction, MessageHistory messageHistory, boolean isFromFlashChat) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        bundle.putString("sessionName", sessionName);
        bundle.putString("sessionType", messageSource.name());
        bundle.putString("actionType", chatAction.name());
        bundle.putSerializable("toSendMessage", messageHistory);
        bundle.putBoolean("isFromFlashChat", isFromFlashChat);
        TerminalIAcitvity.WrapIntent wrapIntent = new TerminalIAcitvity.WrapIntent(context, ChatContentFragment.class, bundle, null, ChatContentActivity.class);
        wrapIntent.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        wrapIntent.show();
    }

    /**
     * Passes a secret-gift record's fields as separate strings under their own keys. There is no
     * message history and no flash chat flag.
     */
    public static void startSecretGiftChat(Context context, long sessionId, String sessionName, MessageSource messageSource, ChatAction chatAction, String recordId, String secretGiftState, String secretGiftPostscript, String secretGiftImg, String secretGiftActurl, String secretGiftActurlForIos, String secretGiftName, String secretGiftLevel) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        bundle.putString("sessionName", sessionName);
        bundle.putString("sessionType", messageSource.name());
        bundle.putString("actionType", chatAction.name());
        bundle.putString("recordId", recordId);
        bundle.putString("secretGiftState", secretGiftState);
        bundle.putString("secretGiftPostscript", secretGiftPostscript);
        bundle.putString("secretGiftImg", secretGiftImg);
        bundle.putString("secretGiftActurl", secretGiftActurl);
        bundle.putString("secretGiftActurlForIos", secretGiftActurlForIos);
        bundle.putString("secretGiftName", secretGiftName);
        bundle.putString("secretGiftLevel", secretGiftLevel);
        TerminalIAcitvity.WrapIntent wrapIntent = new TerminalIAcitvity.WrapIntent(context, ChatContentFragment.class, bundle, null, ChatContentActivity.class);
        wrapIntent.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        wrapIntent.show();
    }

    /**
     * Opens a session with nothing to send; only the flash chat flag is added.
     */
    public static void startFlashChat(Context context, long sessionId, String sessionName, MessageSource messageSource, ChatAction chatAction, boolean isFromFlashChat) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        bundle.putString("sessionName", sessionName);
        bundle.putString("sessionType", messageSource.name());
        bundle.putString("actionType", chatAction.name());
        bundle.putBoolean("isFromFlashChat", isFromFlashChat);
        TerminalIAcitvity.WrapIntent wrapIntent = new TerminalIAcitvity.WrapIntent(context, ChatContentFragment.class, bundle, null, ChatContentActivity.class);
        wrapIntent.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        wrapIntent.show();
    }

    /**
     * Adds a caller-supplied fromType string alongside the flash chat flag.
     */
    public static void startChatWithFromType(Context context, long sessionId, String sessionName, MessageSource messageSource, String fromType, ChatAction chatAction, boolean isFromFlashChat) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        bundle.putString("sessionName", sessionName);
        bundle.putString("sessionType", messageSource.name());
        bundle.putString("actionType", chatAction.name());
        bundle.putString("fromType", fromType);
        bundle.putBoolean("isFromFlashChat", isFromFlashChat);
        TerminalIAcitvity.WrapIntent wrapIntent = new TerminalIAcitvity.WrapIntent(context, ChatContentFragment.class, bundle, null, ChatContentActivity.class);
        wrapIntent.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        wrapIntent.show();
    }

    /**
     * Marks the session as opened from a greeting. The fromGreet key is always written as true.
     */
    public static void startGreetChat(Context context, long sessionId, String sessionName, MessageSource messageSource, boolean fromGreet, ChatAction chatAction) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        bundle.putString("sessionName", sessionName);
        bundle.putString("sessionType", messageSource.name());
        bundle.putString("actionType", chatAction.name());
        bundle.putBoolean("fromGreet", true);
        TerminalIAcitvity.WrapIntent wrapIntent = new TerminalIAcitvity.WrapIntent(context, ChatContentFragment.class, bundle, null, ChatContentActivity.class);
        wrapIntent.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        wrapIntent.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The activity is registered under its own class before the base onCreate runs.
        Variables.registerActivity(getClass(), this);
        super.onCreate(bundle);
    }

    @Override
    public void pushFragment(Class<? extends BaseFragment> cls, Bundle bundle, HashMap<String, Object> hashMap) {
        // If the container already holds at least one fragment, the new fragment opens through
        // TerminalIAcitvity.startFragment rather than being added here. With an empty container,
        // the base class pushes it in place, so the first push fills this activity.
        if (getContainerManage().getCount() > 0) {
            TerminalIAcitvity.startFragment(this, cls, bundle, hashMap);
            return;
        }
        super.pushFragment(cls, bundle, hashMap);
    }

    @Override
    public void pushFragmentForResult(Class<? extends BaseFragment> cls, Bundle bundle, HashMap<String, Object> hashMap, int i) {
        // Same rule for result requests, and the request code i is passed on in both paths.
        if (getContainerManage().getCount() > 0) {
            TerminalIAcitvity.startFragmentForResult(this, cls, bundle, i, hashMap);
            return;
        }
        super.pushFragmentForResult(cls, bundle, hashMap, i);
    }
}
