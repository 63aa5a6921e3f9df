package com.meltavex.mobile.android.ui.comment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.meltavex.mobile.android.ui.AvatarLoader;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to a head image request of a comment screen: the round image goes into the view.
 */
public class AvatarLoadListener implements INetResponse {

    private final BaseCommentActivity activity;
    private final ImageView view;

    public AvatarLoadListener(BaseCommentActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void response(INetRequest request, JsonObject value) {
        if (value == null) {
            return;
        }
        byte[] img = value.getBytes("img");
        if (img == null || img.length == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
        if (bitmap == null) {
            return;
        }
        final Bitmap round = AvatarLoader.toRound(bitmap);
        activity.runOnUiThread(() -> view.setImageBitmap(round));
    }
}
