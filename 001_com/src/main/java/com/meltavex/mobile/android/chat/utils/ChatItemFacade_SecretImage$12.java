/*
 * An image-loader callback created by each loadImage call. On success it sets the facade's shared
 * imageState to loaded and posts the bitmap to the view through $12$1. On failure it shows a toast
 * and sets the state to failed. A tag comparison drops results for a view that has since been
 * tagged with a different URL.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.utils.Methods;

class ChatItemFacade_SecretImage$12 extends ImageLoader.TagResponse {
    private ChatItemFacade_SecretImage owner;
    private String url;
    final ImageView imageView;


    /**
     * loadImage passes the same URL twice: once as the loader tag and once as the URL to match.
     */
    ChatItemFacade_SecretImage$12(ChatItemFacade_SecretImage owner, String imageURL, String url, ImageView imageView) {
        super(imageURL);
        this.owner = owner;
        this.url = url;
        this.imageView = imageView;
    }


    @Override
    protected final void onBitmapLoaded(final Bitmap bitmap, Object tagHolder) {
        final String tag = (String) tagHolder;
        new StringBuilder("onSuccess ").append(bitmap).append(" tag ").append(tag);
        // -103: 图片已加载
        owner.imageState = -103;
        // Both the request URL and the view's current tag must equal the delivered tag, so a view
        // now tagged with another URL keeps its image.
        if (tag.equals(url) && tag.equals(imageView.getTag())) {
            if (bitmap == null) {
                return;
            }
            RenrenApplication.getApplicationHandler().post(new ChatItemFacade_SecretImage$12$1(this, bitmap));
        }
    }

    private void deliverBitmap(final Bitmap bitmap, String tagHolder) {
        final String tag = tagHolder;
        new StringBuilder("onSuccess ").append(bitmap).append(" tag ").append(tag);
        // -103: 图片已加载
        owner.imageState = -103;
        if (tag.equals(url) && tag.equals(imageView.getTag())) {
            if (bitmap == null) {
                return;
            }
            RenrenApplication.getApplicationHandler().post(new ChatItemFacade_SecretImage$12$1(this, bitmap));
        }
    }

    @Override
    public void failed() {
        Methods.showToast("图片下载失败，请再次长按下载", false);
        // -102: 图片下载失败
        owner.imageState = -102;
    }
}
