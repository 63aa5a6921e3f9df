package com.obvadex.net.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvadex.net.exceptions.NetWorkException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;
import okio.Buffer;

/**
 * Every request of the net layer is built here. The app's Application (created from the manifest)
 * gives the layer its JSON parser; without it no request can be built at all.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRequestTest {

    @Test
    public void postJsonRequestCarriesTheParamsAsJson() throws Exception {
        RequestParams params = new RequestParams()
                .addParams("userId", 42L)
                .setNetUrl("http://127.0.0.1:9/profile/getLiveConfig");
        Request request = CommonRequest.INSTANCE.createPostJsonRequest(params);

        assertEquals("POST", request.method());
        assertTrue(request.body().contentType().toString().startsWith("application/json"));
        Buffer body = new Buffer();
        request.body().writeTo(body);
        assertEquals(42L, new JSONObject(body.readUtf8()).getLong("userId"));
    }

    @Test
    public void getRequestKeepsAParamValueWithAnAmpersandWhole() throws Exception {
        RequestParams params = new RequestParams()
                .addParams("keyword", "Tom & Jerry")
                .setNetUrl("http://127.0.0.1:9/search");
        Request request = CommonRequest.INSTANCE.createGetRequest(params);

        assertEquals("GET", request.method());
        assertEquals("Tom & Jerry", request.url().queryParameter("keyword"));
    }

    @Test(expected = NetWorkException.class)
    public void requestWithoutUrlIsRefused() throws Exception {
        CommonRequest.INSTANCE.createPostJsonRequest(new RequestParams().addParams("userId", 42L));
    }
}
