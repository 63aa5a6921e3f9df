package com.meltavex.mobile.android.img;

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
}
