/*
 * Callback for the subtitle list request: on success it posts the parsing step to the activity's
 * UI thread, because loadData inflates and binds views.
 */
package com.meltavex.mobile.android.video.edit;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

class SubtitleEditManager$1 extends INetResponseWrapper {
    SubtitleEditManager manager;

    SubtitleEditManager$1(SubtitleEditManager manager) {
        this.manager = manager;
    }

    public void onSuccess(INetRequest iNetRequest, JsonObject response) {
        manager.mActivity.runOnUiThread(new SubtitleEditManager$1$1(this, response));
    }
}
