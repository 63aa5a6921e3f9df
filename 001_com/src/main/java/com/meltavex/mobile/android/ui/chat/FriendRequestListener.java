package com.meltavex.mobile.android.ui.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 输入框的钩子: 收到附加信息(msg.obj)后向聊天对象发好友请求
 */
public class FriendRequestListener extends Handler {

    private final ChatActivity activity;

    public FriendRequestListener(ChatActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String text = msg.obj == null ? "" : msg.obj.toString();
        ServiceProvider.addFriend(activity.uid, text, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject result) {
                if (result != null && Methods.noError(request, result)) {
                    Methods.showToast("好友请求已发送", false);
                }
            }
        }, false, 0);
    }
}
