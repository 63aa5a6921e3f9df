/*
 * Handles a comment-post reply on the UI thread. It shows a no-permission toast for codes -99 and
 * -97. On a success reply it increments the photo's commentCount and rebuilds its publisher mode.
 * A null or non-object result, or a reply that Methods.noError rejects, shows no toast.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PostCommentUpdater implements Runnable {
    private INetRequest request;
    private JsonValue result;
    private PostCommentResponse response;

    PostCommentUpdater(PostCommentResponse response, JsonValue result, INetRequest iNetRequest) {
        this.response = response;
        this.result = result;
        this.request = iNetRequest;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The sending progress is hidden before any check, so it also goes away when the reply is
        // null, rejected or a permission error.
        InputPublisherFragment.hideSendingProgress();
        if (this.result != null && (this.result instanceof JsonObject)) {
            JsonObject resultObject = (JsonObject) this.result;
            int code = (int) resultObject.getNum("error_code");
            if (code == -99 || code == -97) {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_photo_nopermiss_tip), false);
                return;
            }
            new StringBuilder("LbsGroupPhotoNew,postComment").append(resultObject.toJsonString());
            if (Methods.noError(this.request, resultObject)) {
                String code_st = resultObject.getString("code");
                // Calling equalsIgnoreCase on the literal also handles a null code: any value
                // other than "success" falls through to the network-error toast.
                if ("success".equalsIgnoreCase(code_st)) {
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.mini_publisher_toast_succ_import_comment), false);
                    // position is the index captured when the post began, so the count goes to
                    // that photo even if the pager has moved since.
                    this.response.activity.photoList.get(this.response.position).commentCount++;
                    MiniPublisherMode mode = this.response.activity.buildMiniPublisherMode(this.response.position);
                    this.response.activity.publisherView.setMiniPublisherMode(mode);
                    return;
                }
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.network_error_operation), false);
            }
        }
    }
}
