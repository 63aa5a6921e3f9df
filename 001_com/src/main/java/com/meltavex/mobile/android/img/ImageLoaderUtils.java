package com.meltavex.mobile.android.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 解码尺寸的计算。尺寸串写作"宽x高"(如"200x150")。
 */
public class ImageLoaderUtils {

    /** 解码后的裁剪方式 */
    public enum CropType {
        NONE, CROP_NOTHING, CROP_MIDDLE, CROP_HEAD
    }

    private static int part(String sizeString, int index) {
        if (sizeString == null) {
            return 0;
        }
        String[] parts = sizeString.toLowerCase().split("[x*]");
        if (parts.length != 2) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseWidth(String sizeString) {
        return part(sizeString, 0);
    }

    public static int parseHeight(String sizeString) {
        return part(sizeString, 1);
    }

    /**
     * 2的幂的采样率，使解码结果的宽高都不小于要求的尺寸
     */
    public static int calculateInSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 && reqHeight <= 0) {
            return 1;
        }
        if (reqWidth <= 0) {
            reqWidth = reqHeight;
        }
        if (reqHeight <= 0) {
            reqHeight = reqWidth;
        }
        while (outWidth / (inSampleSize * 2) >= reqWidth && outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static int calculateInSampleSize(int outWidth, int outHeight, String sizeString) {
        return calculateInSampleSize(outWidth, outHeight, parseWidth(sizeString), parseHeight(sizeString));
    }

    /**
     * 不限于2的幂的采样率：原图与要求尺寸之比中较小的一个
     */
    public static int getSrcSampleSize(int outWidth, int outHeight, String sizeString) {
        int reqWidth = parseWidth(sizeString);
        int reqHeight = parseHeight(sizeString);
        if (reqWidth <= 0 || reqHeight <= 0) {
            return 1;
        }
        return Math.max(1, Math.min(outWidth / reqWidth, outHeight / reqHeight));
    }

    /** 解码结果：位图及原图尺寸 */
    public static class BitmapCache {
        public Bitmap bitmap;
        public int srcWidth;
        public int srcHeight;
    }

    /**
     * 按尺寸串(可为null，表示原尺寸)采样解码本地图片；CROP_MIDDLE取中间、CROP_HEAD取顶部的一块，
     * 使宽高比与尺寸串一致。文件不能解码时返回null。
     */
    public static BitmapCache decodeBitmap(String path, String sizeString, CropType cropType) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        BitmapCache cache = new BitmapCache();
        cache.srcWidth = options.outWidth;
        cache.srcHeight = options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, sizeString);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int reqWidth = parseWidth(sizeString);
        int reqHeight = parseHeight(sizeString);
        if ((cropType == CropType.CROP_MIDDLE || cropType == CropType.CROP_HEAD) && reqWidth > 0 && reqHeight > 0) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cropW = w;
            int cropH = w * reqHeight / reqWidth;
            if (cropH > h) {
                cropH = h;
                cropW = h * reqWidth / reqHeight;
            }
            int x = (w - cropW) / 2;
            int y = cropType == CropType.CROP_HEAD ? 0 : (h - cropH) / 2;
            if (cropW != w || cropH != h) {
                bitmap = Bitmap.createBitmap(bitmap, x, y, cropW, cropH);
            }
        }
        cache.bitmap = bitmap;
        return cache;
    }
}
