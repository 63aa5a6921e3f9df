package com.meltavex.mobile.android.img.recycling;

import android.content.Context;
import android.graphics.Bitmap;

import com.meltavex.mobile.android.img.ImageLoaderUtils;

/**
 * 一次图片加载的参数：目标尺寸、占位图、失败图、缓存与解码方式
 */
public class LoadOptions implements Cloneable {

    /** 加载中显示的资源id，0为不显示 */
    public int stubImage = 0;
    /** 加载失败显示的资源id，0为不显示 */
    public int imageOnFail = 0;
    /** 期望尺寸(像素)，<=0表示按原图 */
    public int requestWidth = 0;
    public int requestHeight = 0;
    public boolean requestWebp = false;
    /** 从网络/磁盘异步取到时渐显 */
    public boolean animationForAsync = false;
    public boolean isGif = false;
    /** 解码资源图(drawable://)时使用的Context */
    public Context resContext;
    public ImageLoaderUtils.CropType cropType = ImageLoaderUtils.CropType.NONE;
    /** 为false时结果不进内存缓存 */
    public boolean createMemory = true;
    /** 为true时不读写磁盘缓存 */
    public boolean noCache = false;
    /** 占位与失败时优先用的位图 */
    public Bitmap defaultBitmap;
    /** 尺寸描述，参与缓存键 */
    public String sizeString;
    /** 按Exif方向旋转 */
    public boolean isProcessTransfer = false;
    /** 在调用线程上同步加载 */
    public boolean syncFlag = false;
    public Bitmap.Config preferredConfig = Bitmap.Config.ARGB_8888;
    public int textSize;
    public int textColor;
    public int backgroundColor;
    public long durationMillis = 300;

    public LoadOptions() {
    }

    public static LoadOptions defaultOption() {
        return new LoadOptions();
    }

    public LoadOptions setSize(int width, int height) {
        this.requestWidth = width;
        this.requestHeight = height;
        return this;
    }

    public LoadOptions setRequestWebp(boolean requestWebp) {
        this.requestWebp = requestWebp;
        return this;
    }

    public boolean getRequestWebp() {
        return requestWebp;
    }

    /** 高质量：按原尺寸、ARGB_8888解码 */
    public LoadOptions highQuality() {
        requestWidth = 0;
        requestHeight = 0;
        preferredConfig = Bitmap.Config.ARGB_8888;
        return this;
    }

    public boolean isHighQuality() {
        return requestWidth <= 0 && requestHeight <= 0 && preferredConfig == Bitmap.Config.ARGB_8888;
    }

    public LoadOptions copy() {
        try {
            return (LoadOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** 不同尺寸、格式的同一地址分开缓存 */
    public String keySuffix() {
        StringBuilder sb = new StringBuilder();
        sb.append('#').append(requestWidth).append('x').append(requestHeight);
        if (requestWebp) {
            sb.append("#webp");
        }
        if (cropType != null && cropType != ImageLoaderUtils.CropType.NONE) {
            sb.append('#').append(cropType.name());
        }
        if (sizeString != null) {
            sb.append('#').append(sizeString);
        }
        return sb.toString();
    }
}
