package com.meltavex.mobile.android.video.uploader;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * The server's answer to a getJsToken request: the signed token, empty until (or unless) it comes.
 */
public class Ks3TokenResponse implements INetResponse  {

    public String token = "";

    public String eId = "";

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        if (jsonValue instanceof JsonObject) {
            token = ((JsonObject) jsonValue).getString("token", "");
            eId = ((JsonObject) jsonValue).getString("eId", "");
        }
    }
}
