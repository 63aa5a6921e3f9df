package com.meltavex.mobile.android.ui.widget;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Publish: sends the status (with the place when locating is on and one is set); the outcome
 * goes to the composer's PublishHandler.
 */
class PublishClickListener implements View.OnClickListener {
    private final RapidPubActivity activity;

    PublishClickListener(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String status = activity.mEditText.getText() == null ? "" : activity.mEditText.getText().toString().trim();
        if (status.length() == 0) {
            Methods.showToast("请输入内容", false);
            return;
        }
        if (activity.mIsPublishing || !activity.mIsEnabled.compareAndSet(true, false)) {
            return;
        }
        activity.mIsPublishing = true;
        activity.mInputMethodManager.hideSoftInputFromWindow(activity.mEditText.getWindowToken(), 0);
        if (activity.mProgressDialog != null) {
            activity.mProgressDialog.show();
        }
        JsonObject place = activity.mLocateCheckBox.isChecked() && activity.mPlaceInfo.size() > 0
                ? activity.mPlaceInfo : null;
        ServiceClient.publishStatus(status, activity.mHandler, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject value) {
                if (value != null && Methods.noError(request, value)) {
                    activity.mHandler.obtainMessage(PublishHandler.MSG_SUCCESS).sendToTarget();
                } else {
                    String error = value == null ? null : value.getString("error_msg");
                    activity.mHandler.obtainMessage(PublishHandler.MSG_FAILED, error).sendToTarget();
                }
            }
        }, place);
    }
}
