/*
 * Runs on the UI thread after a comment request returns and turns the JSON result into feedback:
 * the ugc_activity_group_twice_comment toast for error codes -99 and -97, otherwise a success or
 * failure toast, and on success a raised comment count and a rebuilt publisher.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNewCommentCallbackTask implements Runnable {
    private PhotoNewCommentCallback outer;
    private JsonValue value;
    private INetRequest request;

    PhotoNewCommentCallbackTask(final PhotoNewCommentCallback o, JsonValue jsonValue, INetRequest request) {
        this.outer = o;
        this.value = jsonValue;
        this.request = request;
    }

    @Override
    public void run() {
        // A null or non-object response is dropped without any toast.
        if (this.value != null && this.value instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) value;
            int errorCode = 0;
            // These two codes are checked before Methods.noError, so they get their own message
            // and return early.
            if ((errorCode = (int) jsonObject.getNum("error_code")) == -99
                    || errorCode == -97) {
                Methods.showToast(outer.photoNew.getResources().getString(
                        R.string.ugc_activity_group_twice_comment), false);
                return;
            }
            if (Methods.noError(request, jsonObject)) {
                // A result other than 1 counts as failure even though noError passed.
                if ((int) jsonObject.getNum("result") == 1) {

                    // The count rises for whichever photo is selected when this task runs, not the
                    // index stored in the callback; a null or empty array is left alone.
                    if (outer.photoNew.commentCounts != null
                            && outer.photoNew.commentCounts.length > 0) {
                        outer.photoNew.commentCounts[outer.photoNew
                                .getSelectedIndex()] = outer.photoNew.commentCounts[outer.photoNew
                                .getSelectedIndex()] + 1;
                    }
                    Methods.showToast(outer.photoNew.getResources().getString(
                            R.string.ugc_activity_comment_success), true);
                    // Rebuilds and re-enables the publisher for the currently selected photo.
                    MiniPublisherMode mode = outer.photoNew.createPublisherMode(outer.photoNew
                            .getSelectedIndex());
                    outer.photoNew.commentPublisher.setMiniPublisherMode(mode);
                    outer.photoNew.commentPublisher.setMiniPublisherEnabled(true);
                    
                } else {
                    Methods.showToast(outer.photoNew.getResources().getString(
                            R.string.ugc_activity_comment_fail), true);
                }
            }
        }
    }
}
