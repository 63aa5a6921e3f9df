/*
 * Receives the reply to updateGroupHeadPhoto and moves its handling to the UI thread through $7$1.
 * When getActivity returns null, the reply is dropped and nothing is shown.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.app.Activity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupInfoEditFragment$7 implements INetResponse {
    final LbsGroupInfoEditFragment fragment;

    LbsGroupInfoEditFragment$7(LbsGroupInfoEditFragment lbsGroupInfoEditFragment) {
        this.fragment = lbsGroupInfoEditFragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response, Throwable arg2) {
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new LbsGroupInfoEditFragment$7$1(this, response));
    }
}
