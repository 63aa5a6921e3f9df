package com.meltavex.mobile.android.ui.friends;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The hook of the gossip editor opened from a friend row: the text written (msg.obj, whisper flag
 * in msg.arg1) is sent to that user's gossip board.
 */
public class ReplyCallback extends Handler {

    private final FriendsAdapter adapter;
    private final Activity activity;
    private final FriendItem item;

    public ReplyCallback(FriendsAdapter adapter, Activity activity, FriendItem item) {
        this.adapter = adapter;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(msg.obj instanceof CharSequence)) {
            return;
        }
        String content = msg.obj.toString();
        if (content.trim().length() == 0) {
            return;
        }
        ServiceProvider.sendGossip(item.getUserId(), 0L, content, msg.arg1, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject object) {
                if (Methods.noError(request, object)) {
                    Methods.showToast("留言成功", false);
                } else {
                    Methods.showToast("留言失败", false);
                }
            }
        });
    }
}
