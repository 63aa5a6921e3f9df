/*
 * Reports the outcome of the comment sent by PhotoNew$17, on the UI thread, after telling the
 * publisher fragment the request returned. Error codes -99 and -97 are checked before
 * isResponseOk; they show their own toast and end the handling. An OK response with result 1
 * raises the selected photo's comment count by one, notifies the fragment and shows a success
 * toast. Other results show a failure toast.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$17$1$1 implements Runnable {
    private PhotoNew$17$1 owner;
    private JsonValue jsonValue;
    private INetRequest request;

    PhotoNew$17$1$1(PhotoNew$17$1 owner, JsonValue jsonValue, INetRequest request) {
        this.owner = owner;
        this.jsonValue = jsonValue;
        this.request = request;
    }

    @Override
    public void run() {
        InputPublisherFragment.onRequestReturned();
        if (this.jsonValue != null && this.jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject)this.jsonValue;
            int errorCode = (int)jsonObject.getNum("error_code");
            if (errorCode == -99 || errorCode == -97) {
                Methods.showToast(this.owner.owner.photoNew.getResources().getString(2131099787), false);
                return;
            }
            if (Methods.isResponseOk(this.request, jsonObject)) {
                int result = (int)jsonObject.getNum("result");
                if (result == 1) {
                    // The count is raised only when the array exists and is non-empty. For
                    // example, a count of 3 at the selected index becomes 4.
                    if (this.owner.owner.photoNew.commentCounts != null && this.owner.owner.photoNew.commentCounts.length > 0) {
                        PhotoNew photoNew = this.owner.owner.photoNew;
                        photoNew.commentCounts[photoNew.getSelectedIndex()] = 1 + this.owner.owner.photoNew.commentCounts[this.owner.owner.photoNew.getSelectedIndex()];
                    }
                    InputPublisherFragment.onRequestSucceeded();
                    Methods.showToast(this.owner.owner.photoNew.getResources().getString(2131100051), true);
                } else {
                    Methods.showToast(this.owner.owner.photoNew.getResources().getString(2131100052), true);
                }
            }
        }
    }
}
