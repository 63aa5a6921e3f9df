/*
 * Network callback for the title text check: it hides the progress bar either way and finishes the
 * cover only on an accepted result.
 */
package com.meltavex.mobile.android.video.edit;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class VideoCoverEditFragment$4 extends INetResponseWrapper {
    final VideoCoverEditFragment fragment;

    VideoCoverEditFragment$4(VideoCoverEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(INetRequest arg0, JsonValue arg1, Throwable arg2) {
        // A failed request only dismisses the progress bar, so the user stays on the editor and
        // can try again.
        fragment.dismissProgressBar();
    }

    @Override
    public void onSuccess(INetRequest arg0, JsonObject o) {
        fragment.dismissProgressBar();
        // Only a result of exactly 1 proceeds; any other value shows the raw response in a toast.
        if (o.getNum("result") == 1) {
            fragment.runOnUiThread(new VideoCoverEditFragment$4$1(this));
            return;
        }

        Methods.showToast("Unkown Result: " + o.toString(), false);

    }

}
