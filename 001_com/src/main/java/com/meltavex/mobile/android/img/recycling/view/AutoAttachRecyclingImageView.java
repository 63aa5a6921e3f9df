package com.meltavex.mobile.android.img.recycling.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 离开窗口时放掉图片，重新进入窗口时按原来的地址再加载(内存缓存里有就立即显示)
 */
public class AutoAttachRecyclingImageView extends RecyclingImageView {

    private boolean releasedOnDetach = false;
    private boolean autoRecycle = true;

    public AutoAttachRecyclingImageView(Context context) {
        super(context);
    }

    public AutoAttachRecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAttachRecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 为false时离开窗口也保留图片 */
    public void setIsOpenAutoRecycle(boolean autoRecycle) {
        this.autoRecycle = autoRecycle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (releasedOnDetach && imageUri != null) {
            releasedOnDetach = false;
            loadImage(imageUri, loadOptions, loadingListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoRecycle && imageUri != null) {
            releasedOnDetach = true;
            setImageDrawable(null);
        }
    }
}
