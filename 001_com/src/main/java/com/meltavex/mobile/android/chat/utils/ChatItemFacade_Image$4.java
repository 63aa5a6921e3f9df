/*
 * Load listener for an image read from a local file path, with a fallback to the message's remote
 * URLs. Like the URL listener, it pre-sizes the view from the stored dimensions when loading
 * starts and resizes it to the real bitmap when loading completes. If the file cannot be loaded,
 * it hands the same view to the facade's loadImageOrFallback, which chooses between the large and
 * small URL.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

class ChatItemFacade_Image$4 extends BaseImageLoadingListener
{
    private ChatItemFacade_Image facade;
    private int largeWidth;
    private int largeHeight;
    /**
     * Remote URLs are kept only for the failure path; the file load itself does not use them.
     */
    private String largeImageUrl;
    private String smallImageUrl;

    ChatItemFacade_Image$4(ChatItemFacade_Image facade, int largeWidth,
            int largeHeight, String largeImageUrl, String smallImageUrl) {
        this.facade = facade;
        this.largeWidth = largeWidth;
        this.largeHeight = largeHeight;
        this.largeImageUrl = largeImageUrl;
        this.smallImageUrl = smallImageUrl;
    }

    @Override
    public void onLoadingComplete(String imageUri, RecyclingImageView view,
                                  LoadOptions options, Drawable loadedDrawable, boolean isLoadedFromDisc) {
        if (loadedDrawable instanceof BitmapDrawable) {
            Bitmap bm = ((BitmapDrawable) loadedDrawable).getBitmap();
            facade.fitViewToBitmap(bm, view);
        }
        super.onLoadingComplete(imageUri, view, options, loadedDrawable, isLoadedFromDisc);
    }

    @Override
    public void onLoadingFailed(String imageUri, RecyclingImageView view,
                                LoadOptions options, FailReason failReason) {
        // The base onLoadingFailed is not called; the view goes straight to the remote load, whose
        // own listener then handles the outcome. If the large URL is empty, no further load is
        // started.
        facade.loadImageOrFallback(view, largeImageUrl, smallImageUrl, largeWidth, largeHeight);
    }

    @Override
    public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
        super.onLoadingStarted(imageUri, view, options);
        // Zero dimensions skip pre-sizing and leave the view's layout size as it was.
        if(largeWidth != 0 && largeHeight != 0) {
            view.setAdjustViewBounds(true);
            view.setScaleType(ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            Pair<Float, Float> dimens = ChatItemFacade_Image.computeDisplaySize(largeWidth, largeHeight);
            lp.width = dimens.first.intValue();
            lp.height = dimens.second.intValue();
            view.setLayoutParams(lp);
        }
    }
}
