/*
 * Handles the server reply that creates a flash-chat video message. On success it stores the
 * returned message id and push URL on the fragment, builds the fragment's current
 * FlashChatMessageItem from them and the signed-in user, starts log collection keyed by the
 * message id, and posts follow-up runnables to the application handler. Which runnable runs
 * depends on the outcome, and one more is posted after every reply.
 */
package com.meltavex.mobile.android.videochat;

import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.log.LogcatCollector;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.videochat.flashChatDataProcess.FlashChatMessageItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FlashChatRecordFragment$21 implements INetResponse {
    final FlashChatRecordFragment fragment;

    FlashChatRecordFragment$21(FlashChatRecordFragment flashChatRecordFragment) {
        this.fragment = flashChatRecordFragment;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        // A reply that is not a JsonObject skips both branches and reaches only the final post.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                this.fragment.mMsgId = jsonObject.getNum("msgId");
                this.fragment.outputPath = jsonObject.getString("pushUrl");
                String playUrl = jsonObject.getString("playUrl");
                this.fragment.currentMessageItem = new FlashChatMessageItem();
                // sendTime takes the message id value, not a clock reading; the clock goes into
                // startTime below.
                this.fragment.currentMessageItem.sendTime = this.fragment.mMsgId;
                this.fragment.currentMessageItem.groupId = this.fragment.chatUserId;
                this.fragment.currentMessageItem.msgType = this.fragment.chatType;
                this.fragment.currentMessageItem.fromName = Variables.user_name;
                // The user id is narrowed to int for fromUid.
                this.fragment.currentMessageItem.fromUid = (int) Variables.user_id;
                this.fragment.currentMessageItem.isDeleted = true;
                this.fragment.currentMessageItem.playUrl = playUrl;
                this.fragment.currentMessageItem.startTime = System.currentTimeMillis();
                LogcatCollector.INSTANCE.start("fc_" + this.fragment.mMsgId);
                String tag = FlashChatRecordFragment.TAG;
                new StringBuilder("create video info msgid===").append(this.fragment.mMsgId);
                // A null or empty pushUrl posts one runnable after 300 ms; a usable one posts
                // another at once.
                if (TextUtils.isEmpty(this.fragment.outputPath)) {
                    RenrenApplication.getApplicationHandler().postDelayed(new FlashChatRecordFragment$21$2(this), 300);
                } else {
                    RenrenApplication.getApplicationHandler().post(new FlashChatRecordFragment$21$1(this));
                }
            } else {
                // A reply that Methods.noError rejects posts a third runnable after 300 ms.
                RenrenApplication.getApplicationHandler().postDelayed(new FlashChatRecordFragment$21$3(this), 300);
            }
        }
        // Posted for every reply, including errors and non-object replies, after whichever branch
        // ran.
        RenrenApplication.getApplicationHandler().post(new FlashChatRecordFragment$21$4(this));
    }
}
