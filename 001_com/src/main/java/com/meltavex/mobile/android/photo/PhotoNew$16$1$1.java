/*
 * Reports the outcome of the text publish sent by PhotoNew$16, on the UI thread. It first tells
 * the publisher fragment the request returned, even for a null value. An OK JsonObject with result
 * 1 notifies the fragment and shows the success toast, and any other result shows the other toast.
 * A non-OK response shows nothing here.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$16$1$1 implements Runnable {
    private PhotoNew$16$1 owner;
    private JsonValue jsonValue;
    private INetRequest request;

    PhotoNew$16$1$1(PhotoNew$16$1 owner, JsonValue jsonValue, INetRequest request) {
        this.owner = owner;
        this.jsonValue = jsonValue;
        this.request = request;
    }

    @Override
    public void run() {
        InputPublisherFragment.onRequestReturned();
        if (this.jsonValue != null && this.jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject)this.jsonValue;
            if (Methods.isResponseOk(this.request, jsonObject)) {
                int result = (int)jsonObject.getNum("result");
                if (result == 1) {
                    InputPublisherFragment.onRequestSucceeded();
                    Methods.showToast(this.owner.owner.photoNew.getResources().getString(2131100055), true);
                } else {
                    Methods.showToast(this.owner.owner.photoNew.getResources().getString(2131100056), true);
                }
            }
        }
    }
}
