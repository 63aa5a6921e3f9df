// Stand-in for the Weibo SDK (com.sina.weibo.sdk.share): shareMessage checks the share (text up to
// 2000 characters or an image up to 2 MB) and answers as the Weibo app does: it starts the sharing
// activity again with the answer in the intent (EXTRA_RESULT: 0 shared, 2 failed) and the payload
// (EXTRA_MESSAGE); doResultIntent reads that intent and calls the app's callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String EXTRA_RESULT = "weibo_share_result";
    public static final String EXTRA_MESSAGE = "weibo_share_message";
    public static final int RESULT_OK = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;

    private final Activity activity;
    private boolean registered;
    private int progressColor;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public boolean isWbAppInstalled() {
        try {
            activity.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        int result = RESULT_OK;
        if (!registered || message == null) {
            result = RESULT_FAIL;
        } else {
            boolean hasText = message.textObject != null && message.textObject.text != null && message.textObject.text.length() > 0;
            boolean hasImage = message.imageObject != null && message.imageObject.imageData != null;
            if (!hasText && !hasImage) {
                result = RESULT_FAIL;
            } else if (hasText && message.textObject.text.length() > 2000) {
                result = RESULT_FAIL;
            } else if (hasImage && message.imageObject.imageData.length > 2 * 1024 * 1024) {
                result = RESULT_FAIL;
            }
        }
        Intent answer = new Intent(activity, activity.getClass());
        answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        answer.putExtra(EXTRA_RESULT, result);
        answer.putExtra(EXTRA_MESSAGE, message);
        activity.startActivity(answer);
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT)) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL)) {
            case RESULT_OK:
                callback.onWbShareSuccess();
                break;
            case RESULT_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
