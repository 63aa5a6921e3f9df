/*
 * Sends a PK message to another user as a one-to-one custom message through the Tencent IM SDK. A
 * PKMsg holds the target, room, head URL and type, plus the sender's id and name taken from
 * Variables. It is converted to JSON with Gson and sent as bytes to the other user's id. Failures
 * are shown to the user as a toast.
 */
package com.meltavex.mobile.android.live.util;

import android.util.Log;

import com.obvadex.renren.android.lib.base.utils.T;
import com.google.gson.Gson;
import com.meltavex.mobile.android.live.bean.PKMsg;
import com.meltavex.mobile.android.utils.IMLoginInIt;
import com.meltavex.mobile.android.utils.Variables;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

public class SendPkMsgUtils {
    public static final String LOG_TAG = "sendPkMsgUtils";

    public static void sendPkMessage(long otherUserId, String type, String headUrl, long roomId, String seasonPkType){
        PKMsg pkMsg = new PKMsg();
        pkMsg.setType(type);
        pkMsg.setHeadUrl(headUrl);
        pkMsg.setRoomId(roomId);
        pkMsg.setToid(otherUserId);
        pkMsg.setFormId(Variables.user_id);
        pkMsg.setName(Variables.user_name);
        pkMsg.setSeasonPkType(seasonPkType);
        pkMsg.setSchemaType("live_PK");
        String data = new Gson().toJson(pkMsg, PKMsg.class);
        V2TIMManager.getInstance().sendC2CCustomMessage(data.getBytes(), String
                .valueOf(otherUserId), new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Log.e(LOG_TAG, "onSuccess: 发送成功");
            }

            @Override
            public void onError(int i, String s) {
                Log.e(LOG_TAG, "onError: 发送失败");
                // Error code 6014 shows a message that the connection was lost and triggers an IM
                // re-login; any other error shows the SDK's message text.
                if (i == 6014) {
                    T.show("连接断开,请重试!");
                    IMLoginInIt.getInstance().relogin();
                } else {
                    T.show(""+s);
                }
            }
        });
    }
}
