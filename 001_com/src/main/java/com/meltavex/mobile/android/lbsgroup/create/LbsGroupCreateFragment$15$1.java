/*
 * Handles the reply to a group head photo upload, on the UI thread. Only a JsonObject reply is
 * acted on. For any other value, including null, run does nothing. On success it shows a toast and
 * broadcasts a chooseHead intent with upload_state success and the four img_ URLs. On failure it
 * broadcasts upload_state failed and toasts the server's error_msg. After either of those, it
 * deletes the temporary file whose path the owning LbsGroupCreateFragment$15 holds.
 */
package com.meltavex.mobile.android.lbsgroup.create;

import android.content.Intent;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.FileUtils;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

    class LbsGroupCreateFragment$15$1 implements Runnable {
        private JsonValue jsonResponse;
        private INetRequest request;
        private LbsGroupCreateFragment$15 owner;

        LbsGroupCreateFragment$15$1(LbsGroupCreateFragment$15 owner, JsonValue jsonResponse, INetRequest request) {
            this.owner = owner;
            this.jsonResponse = jsonResponse;
            this.request = request;
        }

        @Override
        public void run() {
            if (this.jsonResponse instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject)this.jsonResponse;
                Methods.logInfo(this, "tag", "<----response UploadPortraitFragment headPhotoResponse obj = " + this.jsonResponse);
                // Methods.noError judges success from both the request and the reply, and the four
                // img_ keys are read only on that branch.
                if (Methods.noError(this.request, jsonObject)) {
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(2131756762), true);
                    Intent successIntent = new Intent();
                    successIntent.setAction("com.meltavex.mobile.android.lbsgroup.chooseHead");
                    successIntent.putExtra("upload_state", "success");
                    successIntent.putExtra("img_tiny", jsonObject.getString("img_tiny"));
                    successIntent.putExtra("img_head", jsonObject.getString("img_head"));
                    successIntent.putExtra("img_main", jsonObject.getString("img_main"));
                    successIntent.putExtra("img_large", jsonObject.getString("img_large"));
                    // The broadcast goes out through the owner's fragment activity.
                    // LbsGroupCreateFragment$4 reads back the same upload_state value and img_
                    // keys.
                    this.owner.fragment.getActivity().sendBroadcast(successIntent);
                } else {
                    Intent failedIntent = new Intent();
                    failedIntent.setAction("com.meltavex.mobile.android.lbsgroup.chooseHead");
                    failedIntent.putExtra("upload_state", "failed");
                    // The failure broadcast carries only the state and no URLs, and it is sent
                    // before the error toast.
                    this.owner.fragment.getActivity().sendBroadcast(failedIntent);
                    Methods.showToast(jsonObject.getString("error_msg"), false);
                }

                // Cleanup runs after either branch, but only when a path was given to
                // LbsGroupCreateFragment$15.
                if (this.owner.tempFilePath != null) {
                    FileUtils.deletefile(this.owner.tempFilePath);
                }
            }

        }
    }
