package com.meltavex.mobile.net;

import static org.junit.Assert.assertEquals;

import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The net layer's answer as a request's callback gets it: a reply without error_code succeeds;
 * -97/-99 (the HTTP thread's "can't reach the server") are network errors; other codes and no
 * reply at all are plain failures.
 */
@RunWith(RobolectricTestRunner.class)
public class INetResponseAdapterTest {

    private final List<String> calls = new ArrayList<String>();

    private final INetResponseAdapter callback = new INetResponseAdapter() {
        public void onSuccess(JsonObject obj) { calls.add("success " + obj.getNum("uid")); }
        public void onNetworkError() { calls.add("network"); }
        public void onFailure(JsonObject obj) { calls.add("failed " + (obj == null ? null : obj.getNum("error_code"))); }
    };

    private void answer(String json, Throwable error) {
        callback.response(null, json == null ? null : (JsonValue) JsonParser.parse(json), error);
    }

    @Test
    public void errorCodesSplitIntoSuccessNetworkErrorAndFailure() {
        answer("{\"uid\": 7}", null);
        answer("{\"uid\": 8, \"error_code\": 0}", null);
        answer("{\"error_code\": -97, \"error_msg\": \"no network\"}", new java.net.UnknownHostException());
        answer("{\"error_code\": -99, \"error_msg\": \"no network\"}", null);
        answer("{\"error_code\": 10001, \"error_msg\": \"busy\"}", null);
        answer(null, null);
        assertEquals("[success 7, success 8, network, failed -97, network, failed -99, failed 10001, failed null]",
                calls.toString());
    }
}
