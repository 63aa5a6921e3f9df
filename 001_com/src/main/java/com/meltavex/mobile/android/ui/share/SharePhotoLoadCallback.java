package com.meltavex.mobile.android.ui.share;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.ui.ImageLoader;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The full-size load of the photo being shared: the bitmap replaces the preview in the view and becomes the
 * adapter's photo; the progress bar goes either way.
 */
public class SharePhotoLoadCallback implements ImageLoader.Callback, INetResponse {

    private final SharePhotoAdapter adapter;
    private final ProgressBar progressBar;
    private final ImageView photoView;
    // The viewer whose shared photo this callback fills (the share detail load), else null.
    private final SharePhotoNew viewer;

    public SharePhotoLoadCallback(SharePhotoAdapter adapter, ProgressBar progressBar, ImageView photoView) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.photoView = photoView;
        this.viewer = null;
    }

    /** The load of a share's details for the viewer: its photo and texts are shown. */
    public SharePhotoLoadCallback(SharePhotoNew viewer) {
        this.adapter = null;
        this.progressBar = null;
        this.photoView = null;
        this.viewer = viewer;
    }

    @Override
    public void response(INetRequest request, final JsonObject value) {
        if (viewer == null) {
            return;
        }
        viewer.runOnUiThread(() -> {
            viewer.loadingBar.setVisibility(View.GONE);
            if (!Methods.noError(request, value, true)) {
                return;
            }
            viewer.ownerDisplayName = value.getString("photo_url");
            viewer.hasPhoto = value.getNum("photo_id");
            if (viewer.hasPhoto != 0) {
                viewer.photoId = viewer.hasPhoto;
            }
            viewer.description = value.getString("description");
            viewer.commentCount = (int) value.getNum("comment_count");
            viewer.time = value.getString("time");
            viewer.bindGallery();
        });
    }

    @Override
    public void onLoaded(String key, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        photoView.setImageBitmap(SharePhotoAdapter.setPhotoBitmap(adapter, bitmap));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(String key) {
        progressBar.setVisibility(View.GONE);
        Methods.showToast("图片加载失败", false);
    }
}
