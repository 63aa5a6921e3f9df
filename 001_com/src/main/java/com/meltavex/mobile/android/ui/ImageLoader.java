package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Downloads through ServiceProvider: photos by url and size bucket, cached in ImagePool under
 * getCacheKey(url, size), and the account login used by the authenticator and the sync adapter.
 */
public class ImageLoader {

    /**
     * Told on the main thread when a photo is in the cache under key (getCacheKey of its url and
     * size), or that it could not be loaded.
     */
    public interface Callback {
        void onLoaded(String key, Bitmap bitmap);

        void onFailed(String key);
    }

    /**
     * Told when a login answered: the session key and user name on success, the server's message
     * otherwise.
     */
    public interface LoginListener {
        void onLoginSuccess(long userId, String userName, String sessionKey);

        void onLoginFailed(int errorCode, String errorMessage);
    }

    /** Message.what sent to a login result handler. */
    public static final int LOGIN_SUCCESS = 1;
    public static final int LOGIN_FAILED = 2;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String getCacheKey(String url, int size) {
        return url + "@" + size;
    }

    /**
     * The url the head image of userId is requested and cached under.
     */
    public static String buildAvatarUrl(long userId) {
        return ServiceProvider.getImageUrl(userId);
    }

    public static void load(final String url, final int size, final Callback callback) {
        final String key = getCacheKey(url, size);
        if (url == null || url.length() == 0) {
            if (callback != null) {
                callback.onFailed(key);
            }
            return;
        }
        ServiceProvider.downloadImage(url, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject object) {
                Bitmap bmp = null;
                if (object != null && Methods.isSuccessResponse(request, object)) {
                    byte[] body = object.getBytes("img");
                    if (body != null) {
                        bmp = ImagePool.validateBitmap(Methods.decodeBitmap(body));
                    }
                }
                if (bmp != null) {
                    ImagePool.cacheBitmap(key, bmp);
                }
                final Bitmap result = bmp;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.onLoaded(key, result);
                        } else {
                            callback.onFailed(key);
                        }
                    }
                });
            }
        });
    }

    /**
     * Logs in with account and password. The answer goes to resultHandler as a Message
     * (LOGIN_SUCCESS with the reply object in obj, or LOGIN_FAILED with the error text) and to
     * listener; either may be null.
     */
    public static void login(String account, String password, Context context, final Handler resultHandler,
            final LoginListener listener) {
        ServiceProvider.login(account, password, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject object) {
                boolean ok = object != null && Methods.isSuccessResponse(request, object);
                if (ok) {
                    long uid = object.getNum("uid");
                    String name = object.getString("user_name");
                    String sessionKey = object.getString("session_key");
                    if (resultHandler != null) {
                        Message.obtain(resultHandler, LOGIN_SUCCESS, object).sendToTarget();
                    }
                    if (listener != null) {
                        listener.onLoginSuccess(uid, name, sessionKey);
                    }
                } else {
                    int code = object == null ? -1 : (int) object.getNum("error_code");
                    String msg = object == null ? null : object.getString("error_msg");
                    if (resultHandler != null) {
                        Message.obtain(resultHandler, LOGIN_FAILED, code, 0, msg).sendToTarget();
                    }
                    if (listener != null) {
                        listener.onLoginFailed(code, msg);
                    }
                }
            }
        }, false);
    }
}
