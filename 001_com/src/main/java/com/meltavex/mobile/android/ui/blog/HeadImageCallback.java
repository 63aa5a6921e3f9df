package com.meltavex.mobile.android.ui.blog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.meltavex.mobile.android.ui.AvatarLoader;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to the head image request of the blog's author: the round image goes into the view.
 */
public class HeadImageCallback implements INetResponse {

    private final BlogContent activity;
    private final ImageView view;

    public HeadImageCallback(BlogContent activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void response(INetRequest request, JsonObject value) {
        if (value == null || view == null) {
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
