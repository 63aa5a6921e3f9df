// Stand-in for the QQ connect SDK (com.tencent.connect.common): the base of the share and user-info
// calls: the token, the share keys (the payload keys the app also writes as plain strings), and handing answers to the app's listener on the main thread,
// as the QQ app's answer arrives.
package com.tencent.connect.common;

import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApi {
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";
    public static final String SHARE_TO_QQ_AUDIO_URL = "audio_url";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";
    public static final String SHARE_TO_QQ_EXT_INT = "cflag";
    /** Error code of a share whose payload lacks what its type needs. */
    public static final int ERROR_PARAM = -6;
    /** Error code of a call that needs a signed-in user. */
    public static final int ERROR_NOT_SIGNED_IN = 100030;

    protected final QQToken token;

    protected BaseApi(QQToken token) {
        this.token = token;
    }

    protected static void answerComplete(final IUiListener listener) {
        post(new Runnable() {
            public void run() {
                JSONObject ok = new JSONObject();
                try {
                    ok.put("ret", 0);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(ok);
            }
        });
    }

    protected static void answerError(final IUiListener listener, final int code, final String message) {
        post(new Runnable() {
            public void run() {
                listener.onError(new UiError(code, message, null));
            }
        });
    }

    protected static void answerCancel(final IUiListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onCancel();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
