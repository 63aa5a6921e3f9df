package com.meltavex.mobile.android.ui.friends;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The button of a friend row: opens the gossip editor when the user takes gossip, otherwise sends
 * a friend request.
 */
public class ReplyButtonListener implements View.OnClickListener {

    private final FriendsAdapter adapter;
    private final FriendItem item;

    public ReplyButtonListener(FriendsAdapter adapter, FriendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.isWhisperAllowed()) {
            adapter.showReplyEditor(item);
            return;
        }
        ServiceProvider.sendFriendRequest(item.getUserId(), new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject object) {
                if (Methods.noError(request, object)) {
                    Methods.showToast("好友请求已发送", false);
                }
            }
        }, false, 0);
    }
}
