package com.meltavex.mobile.android.video.uploader;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Both fields start as empty strings, and response leaves them unchanged.
 */
public class Ks3TokenResponse implements INetResponse  {

    public String token = "";

    public String eId = "";

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
    }
}
