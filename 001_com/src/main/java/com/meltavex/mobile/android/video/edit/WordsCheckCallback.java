/*
 * Network callback for the words check on submitted chart text. Either outcome hides the progress
 * bar. Only a response whose result field is 1 applies the text, on the UI thread through
 * ApplyResultRunnable, which reads the fragment and content held here. A failure leaves the editor
 * open with no message.
 */
package com.meltavex.mobile.android.video.edit;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class WordsCheckCallback extends INetResponseWrapper {
    final ChartTextEditFragment fragment;
    final String content;

    WordsCheckCallback(ChartTextEditFragment fragment, String content) {
        super();
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void onFailed(INetRequest iNetRequest, JsonValue error, Throwable exception) {
        fragment.dismissProgressBar();
    }

    @Override
    public void onSuccess(INetRequest iNetRequest, JsonObject response) {
        fragment.dismissProgressBar();
        if (response.getNum("result") == 1) {
            fragment.runOnUiThread(new ApplyResultRunnable(this));
        } else {
            Methods.showToast("Unkown Result: " + response.toString(), false);
        }
    }
}
