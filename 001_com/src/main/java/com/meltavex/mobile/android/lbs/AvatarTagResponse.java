/*
 * Callback for one avatar request made by PoiTopicListFragment.loadAvatar. onSuccess posts the
 * bitmap to the main thread only when the returned tag, the requested url and the ImageView's
 * current tag all match and the bitmap is non-null. Because of that check, a row that was rebound
 * to another entry keeps its newer image. A failure leaves the view as it is.
 */
package com.meltavex.mobile.android.lbs;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageLoader;

class AvatarTagResponse extends ImageLoader.TagResponse {

    final ImageView imageView;
    private String requestUrl;
    private PoiTopicListFragment fragment;

    @Override
    public final void onFailure() {
    }

    /**
     * url goes to ImageLoader.TagResponse and imageViewTag becomes requestUrl; loadAvatar passes
     * the same string for both.
     */
    AvatarTagResponse(PoiTopicListFragment fragment,
                      String url, String imageViewTag, ImageView imageView) {
        super(url);
        this.fragment = fragment;
        this.requestUrl = imageViewTag;
        this.imageView = imageView;
    }

    @Override
    protected final void onSuccess(Bitmap bitmap, Object tag) {
        // The tag must be a non-null String, because it is cast and then used as the receiver of
        // equals.
        String url = (String) tag;
        // Only set the bitmap if the view still shows this url
        if (url.equals(this.requestUrl) && url.equals(this.imageView.getTag()) && bitmap != null) {
            final AvatarBitmapRunnable runnable = new AvatarBitmapRunnable(this, bitmap);
            RenrenApplication.getMainHandler().post(runnable);
        }
    }

    /**
     * Same check and post as onSuccess, with the tag already given as a String.
     */
    private void setBitmapIfCurrent(Bitmap bitmap, String imageTag) {
        if (imageTag.equals(this.requestUrl) && imageTag.equals(this.imageView.getTag()) && bitmap != null) {
            final AvatarBitmapRunnable runnable = new AvatarBitmapRunnable(this, bitmap);
            RenrenApplication.getMainHandler().post(runnable);
        }
    }

}
