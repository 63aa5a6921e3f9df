package com.meltavex.mobile.android.ui.photo;

import com.meltavex.mobile.android.ui.PasswordDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to the photo list of an album: the grid is filled. A protected album asks for its
 * password and loads again with it.
 */
public class PhotoListCallback implements INetResponse {

    private final PhotosNew activity;

    public PhotoListCallback(PhotosNew activity) {
        this.activity = activity;
    }

    @Override
    public void response(INetRequest request, final JsonObject value) {
        activity.runOnUiThread(() -> {
            if (Methods.noError(request, value, false)) {
                fill(value);
                activity.loaded = true;
                activity.initAdapter();
                return;
            }
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            if (value == null) {
                Methods.showToastByNetworkError();
                return;
            }
            int errorCode = (int) value.getNum("error_code");
            if (errorCode == 20105 || errorCode == 20003) {
                final PasswordDialog dialog = new PasswordDialog(activity, "相册密码");
                activity.menuGuard = dialog;
                dialog.setOnConfirmListener((d, which) -> {
                    activity.password = dialog.getPassword();
                    activity.loadPhotoList();
                });
                dialog.setOnCancelListener(d -> activity.finish());
            } else {
                Methods.noError(request, value, true);
            }
        });
    }

    private void fill(JsonObject value) {
        JsonArray list = value.getJsonArray("photo_list");
        int size = list == null ? 0 : list.size();
        JsonObject[] items = new JsonObject[size];
        if (size > 0) {
            list.copyInto(items);
        }
        activity.pids = new long[size];
        activity.imageHeadUrls = new String[size];
        activity.imageLargeUrls = new String[size];
        activity.descriptions = new String[size];
        activity.commentsCounts = new int[size];
        for (int i = 0; i < size; i++) {
            activity.pids[i] = items[i].getNum("id");
            activity.imageHeadUrls[i] = items[i].getString("img_head");
            activity.imageLargeUrls[i] = items[i].getString("img_large");
            activity.descriptions[i] = items[i].getString("caption");
            activity.commentsCounts[i] = (int) items[i].getNum("comment_count");
        }
    }
}
