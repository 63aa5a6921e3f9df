/*
 * Runs on the UI thread with the head photo upload reply. Only a JSON object whose code is 1
 * counts as success: it shows a toast and broadcasts the refresh action. The fragment's own
 * receiver handles that intent, which has no extras, by fetching the profile again. Any other
 * reply shows nothing.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupInfoEditFragment$7$1 implements Runnable {
    private LbsGroupInfoEditFragment$7 owner;
    private JsonValue response;

    LbsGroupInfoEditFragment$7$1(LbsGroupInfoEditFragment$7 owner2, JsonValue response2) {
        owner = owner2;
        response = response2;
    }

    @Override
    public void run() {
        if (response instanceof JsonObject) {
            if (((JsonObject) response).getNum("code") == 1) {
                Methods.showToast("头像上传成功", true);
                Intent intent = new Intent();
                intent.setAction("LbsGroupProfileFragment_refresh_action_tag");
                owner.fragment.getActivity().sendBroadcast(intent);
            }
        }
    }
}
