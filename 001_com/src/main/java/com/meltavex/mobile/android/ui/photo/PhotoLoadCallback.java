package com.meltavex.mobile.android.ui.photo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.ui.ImageLoader;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The full-size load of the photo being viewed: the bitmap replaces the preview in the view and becomes the
 * adapter's photo; the progress bar goes either way.
 */
public class PhotoLoadCallback implements ImageLoader.Callback, INetResponse {

    private final PhotoNewAdapter adapter;
    private final ProgressBar progressBar;
    private final ImageView photoView;
    // The photo viewer whose photo list this callback fills (the list load), else null.
    private final PhotoNew viewer;

    public PhotoLoadCallback(PhotoNewAdapter adapter, ProgressBar progressBar, ImageView photoView) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.photoView = photoView;
        this.viewer = null;
    }

    /** The load of a photo list for the viewer: the lists are filled and the gallery is built. */
    public PhotoLoadCallback(PhotoNew viewer) {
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
            viewer.loadingProgress.setVisibility(View.GONE);
            if (!Methods.noError(request, value, false)) {
                if (value == null) {
                    Methods.showToastByNetworkError();
                } else {
                    viewer.handleLoadError(value);
                }
                return;
            }
            JsonArray list = value.getJsonArray("photo_list");
            int size = list == null ? 0 : list.size();
            JsonObject[] items = new JsonObject[size];
            if (size > 0) {
                list.copyInto(items);
            }
            viewer.photoIds = new long[size];
            viewer.headUrls = new String[size];
            viewer.largeUrls = new String[size];
            viewer.photoDescriptions = new String[size];
            viewer.commentCounts = new int[size];
            viewer.viewCounts = new int[size];
            viewer.poiNames = new String[size];
            viewer.poiIds = new String[size];
            viewer.lbsIds = new long[size];
            viewer.addresses = new String[size];
            viewer.longitudes = new long[size];
            viewer.latitudes = new long[size];
            for (int i = 0; i < size; i++) {
                viewer.photoIds[i] = items[i].getNum("id");
                viewer.headUrls[i] = items[i].getString("img_head");
                viewer.largeUrls[i] = items[i].getString("img_large");
                viewer.photoDescriptions[i] = items[i].getString("caption");
                viewer.commentCounts[i] = (int) items[i].getNum("comment_count");
                viewer.viewCounts[i] = (int) items[i].getNum("view_count");
                viewer.poiNames[i] = items[i].getString("place_name");
                viewer.poiIds[i] = items[i].getString("pid");
                viewer.lbsIds[i] = items[i].getNum("lbs_id");
                viewer.addresses[i] = items[i].getString("address");
                viewer.longitudes[i] = items[i].getNum("longitude");
                viewer.latitudes[i] = items[i].getNum("latitude");
            }
            viewer.initGallery(0);
        });
    }

    @Override
    public void onLoaded(String key, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        photoView.setImageBitmap(PhotoNewAdapter.setPhotoBitmap(adapter, bitmap));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(String key) {
        progressBar.setVisibility(View.GONE);
        Methods.showToast("图片加载失败", false);
    }
}
