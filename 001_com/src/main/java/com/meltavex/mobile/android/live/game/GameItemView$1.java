/*
 * Handles the result of a GameItemView avatar download. It turns the loaded drawable into the
 * view's avatar bitmap, rebuilds the circular shader and redraws the view.
 */
package com.meltavex.mobile.android.live.game;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

class GameItemView$1 extends BaseImageLoadingListener {
    private GameItemView itemView;

    GameItemView$1(GameItemView gameItemView) {
        this.itemView = gameItemView;
    }

    @Override
    public void onLoadingComplete(String imageUrl, RecyclingImageView recyclingImageView, LoadOptions loadOptions, Drawable drawable, boolean fromCache) {
        // only apply the result if it still belongs to the current head url
        if (imageUrl == this.itemView.headUrl) {
            // Assumes the loader delivers a BitmapDrawable; any other Drawable type throws
            // ClassCastException here.
            this.itemView.avatarBitmap = ((BitmapDrawable) drawable).getBitmap();
            this.itemView.applyAvatarShader(this.itemView.avatarBitmap);
            this.itemView.invalidate();
        }
    }
}
