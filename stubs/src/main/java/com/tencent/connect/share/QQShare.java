// Stand-in for the QQ connect SDK (com.tencent.connect.share, not served by Maven Central): checks
// the share payload as the QQ app would (a plain or audio share needs a title and a link, an image
// share a local image), keeps it as the last payload shared, and
// answers the app's listener on the main thread: onComplete when it would be shared, onError when
// the payload lacks something.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.BaseApi;
import com.tencent.tauth.IUiListener;

public class QQShare extends BaseApi {
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final int SHARE_TO_QQ_TYPE_AUDIO = 2;
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
    public static final int SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN = 1;
    public static final int SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE = 2;

    private static Bundle lastShared;

    public QQShare(Context context, QQToken token) {
        super(token);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        String problem = check(params);
        if (problem != null) {
            answerError(listener, ERROR_PARAM, problem);
            return;
        }
        synchronized (QQShare.class) {
            lastShared = new Bundle(params);
        }
        answerComplete(listener);
    }

    /** The payload of the last share that went through, or null. */
    public static synchronized Bundle getLastShared() {
        return lastShared;
    }

    static String check(Bundle params) {
        if (params == null) {
            return "no share payload";
        }
        int type = params.getInt(SHARE_TO_QQ_KEY_TYPE, SHARE_TO_QQ_TYPE_DEFAULT);
        if (type == SHARE_TO_QQ_TYPE_IMAGE) {
            return empty(params.getString(SHARE_TO_QQ_IMAGE_LOCAL_URL)) ? "an image share needs a local image" : null;
        }
        if (type != SHARE_TO_QQ_TYPE_DEFAULT && type != SHARE_TO_QQ_TYPE_AUDIO) {
            return "unknown share type " + type;
        }
        if (empty(params.getString(SHARE_TO_QQ_TITLE))) {
            return "a share needs a title";
        }
        if (empty(params.getString(SHARE_TO_QQ_TARGET_URL))) {
            return "a share needs a link";
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }
}
