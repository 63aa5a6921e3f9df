/*
 * Handles the head photo upload reply on the UI thread. Only a JsonObject reply is handled; any
 * other value leaves mSavedFile untouched. When Methods.noError accepts the reply and result is 1,
 * it shows a success toast and broadcasts the uploadphotoeffect action. On an error it shows
 * error_msg as a toast. After either outcome, a JSON reply deletes the saved file if one is set.
 */
package com.meltavex.mobile.android.publisher;

import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.FileUtils;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class UploadPhotoEffect$4$1 implements Runnable {
    private JsonValue mValue;
    private INetRequest mRequest;
    private UploadPhotoEffect$4 mOuter;

    UploadPhotoEffect$4$1(final UploadPhotoEffect$4 mOuter, final JsonValue mValue, final INetRequest mRequest) {
        this.mOuter = mOuter;
        this.mValue = mValue;
        this.mRequest = mRequest;
    }

    @Override
    public void run() {
        if (this.mValue instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject) this.mValue;
            Methods.log(this, "tag", "<----response UploadPortraitFragment headPhotoResponse obj = " + this.mValue);
            if (Methods.noError(this.mRequest, jsonObject)) {
                // A reply without error but with a result other than 1 gives neither a toast nor a
                // broadcast.
                if (jsonObject.getNum("result") == 1L) {
                    Methods.showToast(Variables.context.getResources().getString(2131100170), true);
                    final Intent action = new Intent();
                    action.setAction("com.meltavex.moible.android.ui.uploadphotoeffect");
                    this.mOuter.mActivity.sendBroadcast(action);
                }
            } else {
                jsonObject.getNum("error_code");
                Methods.showToast(jsonObject.getString("error_msg"), false);
            }
            if (this.mOuter.mActivity.mSavedFile != null) {
                FileUtils.deleteFile(this.mOuter.mActivity.mSavedFile);
            }
        }
    }
}
