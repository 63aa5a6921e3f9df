/*
 * Loads an image by URL into a placeholder span inside a TextView, using the app's recycling image
 * loader. createSpan builds the tagged placeholder from a drawable resource or from a 1x1
 * transparent drawable. loadImage2 fetches the image, scales it, wraps it in a VerticalImageSpan
 * and, through onImageLoaded, replaces the placeholder whose tag equals the loaded URI. Size and
 * alignment set beforehand apply to both the placeholder and the loaded image.
 */
package com.meltavex.mobile.android.live.comment.richText.impl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.live.comment.richText.NetImageSpanLoader;
import com.meltavex.mobile.android.live.comment.richText.ReplaceImageSpan;
import com.meltavex.mobile.android.live.util.NetImageSizeControlUtils;
import com.meltavex.mobile.android.utils.VerticalImageSpan;

public class BaseImageSpanLoaderForRenren extends NetImageSpanLoader {

    public BaseImageSpanLoaderForRenren(String  tag, TextView textView, int resId) {
        super(tag, textView);

        setResId(resId);
    }
    public BaseImageSpanLoaderForRenren(String  tag, TextView textView, int resId, int alignModel) {
        super(tag, textView);
        alignment = alignModel;
        setResId(resId);
    }
    @Override
    public void loadImage2(final String tag) {
        // The image view is created only to drive the loader; this method does not add it to any
        // layout.
        AutoAttachRecyclingImageView imageView = new AutoAttachRecyclingImageView(textView.getContext());
        imageView.loadImage(tag, LoadOptions.defaultOption(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {

            }

            @Override
            public void onLoadingComplete(final String imageUri, RecyclingImageView view, LoadOptions options, final Drawable loadedDrawable, boolean isRecycledDrawable) {
                // Completion is posted to the TextView, so the span swap and setText run on the UI
                // thread.
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only BitmapDrawable results are handled; any other drawable type leaves
                        // the placeholder in place.
                        if(loadedDrawable instanceof BitmapDrawable) {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable)loadedDrawable;
                            final Bitmap bitmap;
                            // The fixed size applies only after setSize with both dimensions
                            // positive; setSize(20, 0), for example, still takes the half-scale
                            // path.
                            if (!autoSize && height > 0 && width > 0) {
                                bitmap = NetImageSizeControlUtils.scaleBitmapToDp((BitmapDrawable)loadedDrawable, width, height);
                            } else {
                                bitmap = NetImageSizeControlUtils.halfScaleBitmap((BitmapDrawable)loadedDrawable);
                            }
                            // A null scaled bitmap ends the load here, leaving the placeholder
                            // shown.
                            if (bitmap == null) return;
                            final VerticalImageSpan imageSpan = new VerticalImageSpan(textView.getContext(), bitmap,alignment);
                            // spans is an optional slot through which a caller can receive the
                            // loaded span; only index 0 is written.
                            if (!(spans == null) && (spans.length>0)){
                                spans[0] = imageSpan;
                            }
                            // The replacement looks up placeholders by imageUri, so it matches
                            // only if the loader's tag equals the URI reported by the image
                            // loader.
                            onImageLoaded(imageUri, imageSpan);
                        }
                    }
                });
            }

            // Failure does nothing, so the placeholder stays in the text.
            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {

            }

            @Override
            public void onLoadingProgress(int loaded, int total) {

            }

            @Override
            public boolean onNeedProgress() {
                return false;
            }
        });
    }

    public ImageSpan[] spans;
    public int alignment=1;

    @Override
    public ReplaceImageSpan createSpan() {
        ReplaceImageSpan span;

        Drawable d;
        // Only a positive resource id gives a visible placeholder; 0, the default, uses the
        // transparent one-pixel drawable.
        if (resId > 0) {
            if (!autoSize && height > 0 && width > 0) {
                d = ContextCompat.getDrawable(textView.getContext(), resId);
                // With a fixed size the resource has to decode to a BitmapDrawable, or this cast
                // throws.
                BitmapDrawable bitmapDrawable = (BitmapDrawable)d;
                d = NetImageSizeControlUtils.scaleDrawableToDp(bitmapDrawable, width, height);
                span = new ReplaceImageSpan(d,alignment);
            } else {
                span = new ReplaceImageSpan(textView.getContext(), resId,alignment);
            }
        } else {
            // 1x1 transparent placeholder until the image is loaded
            d = new ColorDrawable(Color.TRANSPARENT);
            d.setBounds(0, 0, 1, 1);
            span = new ReplaceImageSpan(d,alignment);

        }
        // setTag returns the same span, so the placeholder carries the loader's tag for later
        // matching.
        return span.setTag(tag);
    }

    protected int resId = 0;

    public void setResId(int resId) {
        this.resId = resId;
    }
    private boolean autoSize = true;
    private int width = 0;
    private int height = 0;
    public void setImageSize(int width, int height) {
        setSize(width, height);
    }

    /**
     * Call this before createSpan runs, which appendNetImage triggers, so the placeholder gets the
     * same fixed size as the loaded image.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        autoSize = false;
    }
}
