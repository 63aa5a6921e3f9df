package com.meltavex.mobile.android.ui.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.utils.Methods;

/**
 * Outcome of publishing a status: on success the composer closes with RESULT_OK; on failure the
 * error shows and the user may publish again.
 */
class PublishHandler extends Handler {
    static final int MSG_SUCCESS = 1;
    static final int MSG_FAILED = 2;

    private final RapidPubActivity activity;

    PublishHandler(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            try {
                activity.mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (msg.what) {
            case MSG_SUCCESS:
                Methods.showToast("发布成功", false);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case MSG_FAILED:
                activity.mIsPublishing = false;
                activity.mIsEnabled.set(true);
                Methods.showToast(msg.obj instanceof String ? (String) msg.obj : "发布失败", false);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
