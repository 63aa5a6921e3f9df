package com.meltavex.mobile.android.img.recycling.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;

/**
 * 圆形头像，外面可再套一层头像框：有框时头像缩进edgeWidth，框画在最上层
 */
public class CommonHeadImageView extends RoundedImageView {

    private Drawable frameDrawable;
    private String frameUrl;
    private int edgeWidth = 0;

    public CommonHeadImageView(Context context) {
        super(context);
    }

    public CommonHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonHeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 头像与框之间的距离(像素) */
    public void setEdgeWidth(int edgeWidth) {
        this.edgeWidth = edgeWidth;
        applyFramePadding();
    }

    private void applyFramePadding() {
        int pad = frameDrawable != null || !TextUtils.isEmpty(frameUrl) ? edgeWidth : 0;
        setPadding(pad, pad, pad, pad);
    }

    public void loadHeadImage(String headUrl, String headFrameUrl, LoadOptions options, ImageLoadingListener listener) {
        setFrame(headFrameUrl);
        loadImage(headUrl, options, listener);
    }

    /** 同 loadHeadImage, 返回加载任务以便取消 */
    public java.util.concurrent.Future<?> loadHeadImageCancellable(String headUrl, String headFrameUrl, LoadOptions options, ImageLoadingListener listener) {
        setFrame(headFrameUrl);
        return loadImage(headUrl, options, listener);
    }

    public void loadHeadWithFrame(String headUrl, String headFrameUrl, LoadOptions options,
            ImageLoadingListener listener) {
        loadHeadImage(headUrl, headFrameUrl, options, listener);
    }

    public void loadImageWithFrame(String headUrl, String headFrameUrl, LoadOptions options,
            ImageLoadingListener listener) {
        loadHeadImage(headUrl, headFrameUrl, options, listener);
    }

    public void setHeadWithFrame(String headUrl, String headFrameUrl, LoadOptions options,
            ImageLoadingListener listener) {
        loadHeadImage(headUrl, headFrameUrl, options, listener);
    }

    /** 头像用资源图，保留头像框的缩进 */
    public void setImageResourceWithFramePadding(int resId) {
        applyFramePadding();
        setImageResource(resId);
    }

    private void setFrame(final String url) {
        frameUrl = url;
        frameDrawable = null;
        applyFramePadding();
        if (TextUtils.isEmpty(url)) {
            invalidate();
            return;
        }
        RecyclingImageLoader.loadImage(null, url, null, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
                    Drawable drawable, boolean fromDisk) {
                if (url.equals(frameUrl)) {
                    frameDrawable = drawable;
                    invalidate();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameDrawable != null) {
            frameDrawable.setBounds(0, 0, getWidth(), getHeight());
            frameDrawable.draw(canvas);
        }
    }
}
