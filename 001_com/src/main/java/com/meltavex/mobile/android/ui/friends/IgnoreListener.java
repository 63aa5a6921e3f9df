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
 * "忽略" on a request to answer. Once the server agrees, the request is marked handled and the row's buttons go.
 */
public class IgnoreListener implements View.OnClickListener {

    private final FriendsAdapter adapter;
    private final FriendItem item;
    private final FriendHolder holder;

    public IgnoreListener(FriendsAdapter adapter, FriendItem item, FriendHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject object) {
                if (!Methods.noError(request, object)) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        item.setHandled(true);
                        holder.markHandled();
                        adapter.notifyDataSetChanged();
                        Methods.showToast("已忽略好友请求", false);
                    }
                });
            }
        };
        ServiceProvider.ignoreFriendRequest(item.getUserId(), response, false);
    }
}
