/*
 * Builds the request body for the whisper reduceTimeCount call, holding roomId and type 2. It
 * sends the body through ServiceProvider, and the reply goes to the caller's handler.
 */
package com.meltavex.mobile.android.privatechat;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateChatService {
    public static void reduceTimeCount(long j, boolean z, INetResponse iNetResponse) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("roomId", j);
            jSONObject.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.getLiveVideoServe(jSONObject, false, "whisper.reduceTimeCount", "/whisper/reduceTimeCount", iNetResponse);
    }
}
