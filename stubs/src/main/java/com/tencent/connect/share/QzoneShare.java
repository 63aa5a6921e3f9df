// Stand-in for the QQ connect SDK (com.tencent.connect.share, not served by Maven Central): checks
// a Qzone share payload as the QQ app would (a title and a link), keeps it as the last payload
// shared, and answers the app's listener on the main thread: onComplete when it would be shared,
// onError when the payload lacks something.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.BaseApi;
import com.tencent.tauth.IUiListener;

public class QzoneShare extends BaseApi {
    public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;

    private static Bundle lastShared;

    public QzoneShare(Context context, QQToken token) {
        super(token);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        String problem = null;
        if (params == null) {
            problem = "no share payload";
        } else if (params.getInt(SHARE_TO_QZONE_KEY_TYPE, SHARE_TO_QZONE_TYPE_IMAGE_TEXT) != SHARE_TO_QZONE_TYPE_IMAGE_TEXT) {
            problem = "unknown share type";
        } else if (isEmpty(params.getString(SHARE_TO_QQ_TITLE))) {
            problem = "a share needs a title";
        } else if (isEmpty(params.getString(SHARE_TO_QQ_TARGET_URL))) {
            problem = "a share needs a link";
        }
        if (problem != null) {
            answerError(listener, ERROR_PARAM, problem);
            return;
        }
        synchronized (QzoneShare.class) {
            lastShared = new Bundle(params);
        }
        answerComplete(listener);
    }

    /** The payload of the last share that went through, or null. */
    public static synchronized Bundle getLastShared() {
        return lastShared;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
