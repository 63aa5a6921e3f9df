/*
 * Handles the shield-list response. When the reply carries a non-empty message, that message goes
 * to DetectTask.showMessage. A null reply or an empty message shows nothing.
 */
package com.meltavex.mobile.android.live.recorder.facedetect;

import android.text.TextUtils;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

class DetectTask$2 extends INetResponseWrapper {
    private DetectTask owner;

    DetectTask$2(DetectTask detectTask) {
        this.owner = detectTask;
    }

    @Override
    public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        if (jsonObject != null) {
            String string = jsonObject.getString("message");
            jsonObject.getBool("result");
            if (!TextUtils.isEmpty(string)) {
                this.owner.showMessage(string);
            }
        }
    }
}
