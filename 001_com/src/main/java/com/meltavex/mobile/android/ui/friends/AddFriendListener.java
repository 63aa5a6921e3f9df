package com.meltavex.mobile.android.ui.friends;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * "加为好友": sends a friend request; once sent the row shows no button.
 */
public class AddFriendListener implements View.OnClickListener {

    private final FriendsAdapter adapter;
    private final FriendItem item;

    public AddFriendListener(FriendsAdapter adapter, FriendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        v.setEnabled(false);
        ServiceProvider.sendFriendRequest(item.getUserId(), new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject object) {
                final boolean ok = Methods.noError(request, object);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                        if (ok) {
                            item.setHandled(true);
                            v.setVisibility(View.GONE);
                            Methods.showToast("好友请求已发送", false);
                        }
                    }
                });
            }
        }, false, 0);
    }
}
