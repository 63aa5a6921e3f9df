package com.meltavex.mobile.android.wxapi;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.meltavex.mobile.utils.json.JsonParser;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Sharing a photo to WeChat: the server's photo categories go before the tag text, then the message is sent; an error reply sends it unchanged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, manifest = Config.NONE)
public class PhotoInfoResponseTest {

    private final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

    private WXShare share() throws Exception {
        WXShare share = new WXShare();
        share.activity = Robolectric.buildActivity(WXEntryActivity.class).get();
        // the WeChat app's side of sendReq, recorded
        IWXAPI api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[] {IWXAPI.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        if (m.getName().equals("sendReq")) {
                            sent.add((SendMessageToWX.Req) args[0]);
                        }
                        Class<?> r = m.getReturnType();
                        return r == boolean.class ? Boolean.TRUE : r == int.class ? Integer.valueOf(0) : null;
                    }
                });
        Field f = WXShare.class.getDeclaredField("api");
        f.setAccessible(true);
        f.set(share, api);
        return share;
    }

    private static ShareModel photo(String tagText) {
        ShareModel model = new ShareModel();
        model.setType("photo");
        model.setTitle("Lake");
        model.setThumbUrl(tagText);
        model.setBitmap(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
        return model;
    }

    @Test
    public void categoriesPrefixTagTextThenSendsAndErrorSendsUnchanged() throws Exception {
        WXShare share = share();
        ShareModel model = photo("ann");
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject("http://example.com/p/1"));
        new PhotoInfoResponse(share, model, message).response(null, JsonParser.parse(
                "{\"photo_chartinfo_list\": [{\"name\": \"sky\"}, {\"name\": \"blue\"}]}"), null);
        assertEquals("sky blue ann", model.getThumbUrl());
        assertEquals(1, sent.size());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(0).scene);
        assertEquals(share.getMessageTitle(model), sent.get(0).message.title);

        ShareModel bare = photo(null);
        new PhotoInfoResponse(share, bare, message).response(null, JsonParser.parse(
                "{\"photo_chartinfo_list\": [{\"name\": \"sky\"}]}"), null);
        assertEquals("sky", bare.getThumbUrl());

        ShareModel failed = photo("ann");
        new PhotoInfoResponse(share, failed, message).response(null, JsonParser.parse(
                "{\"error_code\": 200, \"error_msg\": \"no photo\"}"), null);
        assertEquals("ann", failed.getThumbUrl());
        assertEquals(3, sent.size());

        new PhotoInfoResponse(share, failed, message).response(null, null, null);
        assertEquals(3, sent.size());
    }
}
