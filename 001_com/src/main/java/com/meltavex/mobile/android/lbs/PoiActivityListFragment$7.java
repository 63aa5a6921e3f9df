/*
 * Image-load callback for one list row, keeping the requested URL and the ImageView. When the
 * loader delivers a bitmap it is passed to the main thread only while the view still wants that
 * URL; failures leave the view as loadImage left it.
 */
package com.meltavex.mobile.android.lbs;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoader.TagResponse;

class PoiActivityListFragment$7 extends ImageLoader.TagResponse {
    final ImageView imageView;
    private String url;
    private PoiActivityListFragment fragment;

    PoiActivityListFragment$7(PoiActivityListFragment poiActivityListFragment, String key, String url, ImageView imageView) {
        super(key);
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    protected final void onSuccess(Bitmap bitmap, Object localKey) {
        String key = (String) localKey;
        // Rows are recycled, so the key is compared with the view's tag: if loadImage has since
        // tagged the view with another item's URL, this late bitmap is dropped. A null bitmap is
        // dropped as well.
        if (key.equals(this.url) && key.equals(this.imageView.getTag()) && bitmap != null) {
            RenrenApplication.getMainHandler().post(new PoiActivityListFragment$7$1(this, bitmap));
        }
    }

    private void setBitmapIfMatches(Bitmap bitmap, String key) {
        if (key.equals(this.url) && key.equals(this.imageView.getTag()) && bitmap != null) {
            RenrenApplication.getMainHandler().post(new PoiActivityListFragment$7$1(this, bitmap));
        }
    }

    @Override
    public final void onFailed() {
    }
}
