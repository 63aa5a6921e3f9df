package com.meltavex.mobile.android.newsfeed;

import android.widget.ImageView;

/**
 * 新鲜事图片的显示设置：原图宽高、显示(view)宽高和缩放方式
 */
public class ImageViewSetting {
    public int srcWidth;
    public int srcHeight;
    /** 显示宽度，也是按需解码的目标宽度 */
    public int width;
    /** 显示高度 */
    public int height;
    public ImageView.ScaleType scaleType;

    public ImageViewSetting(int srcWidth, int srcHeight, int width, int height, ImageView.ScaleType scaleType) {
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageViewSetting)) {
            return false;
        }
        ImageViewSetting other = (ImageViewSetting) o;
        return srcWidth == other.srcWidth && srcHeight == other.srcHeight && width == other.width
                && height == other.height && scaleType == other.scaleType;
    }

    @Override
    public int hashCode() {
        int result = srcWidth;
        result = 31 * result + srcHeight;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + (scaleType == null ? 0 : scaleType.hashCode());
        return result;
    }
}
