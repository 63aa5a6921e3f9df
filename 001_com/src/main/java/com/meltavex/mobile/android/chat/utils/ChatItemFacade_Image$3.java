/*
 * Load listener for an image path that sizes the chat bubble's image view. While loading, it
 * pre-sizes the view from the width and height stored with the message, so the placeholder already
 * takes the final shape. When a bitmap arrives, the view is resized from the bitmap's real
 * dimensions through the facade's fitViewToBitmap. On failure the view keeps the size computed
 * from the stored dimensions.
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

class ChatItemFacade_Image$3 extends BaseImageLoadingListener
{
    private ChatItemFacade_Image facade;
    /**
     * Original image width and height as stored with the message; zero in either disables the
     * pre-sizing below.
     */
    private int largeWidth;
    private int largeHeight;

    ChatItemFacade_Image$3(ChatItemFacade_Image facade, int largeWidth, int largeHeight) {
        this.facade = facade;
        this.largeWidth = largeWidth;
        this.largeHeight = largeHeight;
    }

    @Override
    public void onLoadingComplete(String imageUri, RecyclingImageView view,
                                  LoadOptions options, Drawable loadedDrawable, boolean isLoadedFromDisc) {
        // Only bitmap drawables expose pixel dimensions; any other drawable leaves the size that
        // was set when loading started.
        if (loadedDrawable instanceof BitmapDrawable) {
            Bitmap bm = ((BitmapDrawable) loadedDrawable).getBitmap();
            facade.fitViewToBitmap(bm, view);
        }
        super.onLoadingComplete(imageUri, view, options, loadedDrawable, isLoadedFromDisc);
    }

    @Override
    public void onLoadingFailed(String imageUri, RecyclingImageView view,
                                LoadOptions options, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, options, failReason);
        // Both dimensions must be non-zero, because computeDisplaySize divides by them; a zero
        // would push it into an extreme-ratio branch, or produce NaN when both are zero.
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

    @Override
    public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
        super.onLoadingStarted(imageUri, view, options);
        // Same sizing as on failure, applied up front so the stub image shows at the expected size
        // while the bitmap loads.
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
