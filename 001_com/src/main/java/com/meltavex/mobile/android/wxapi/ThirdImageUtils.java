/*
 * Static bitmap helpers used when preparing share images. cropExtremeRatio crops very long or very
 * tall images, compressToBytes lowers JPEG quality step by step toward a size limit, scaleBitmap
 * shrinks to a target box, and overlayBitmap centers one image on another. compressToBitmap
 * decodes whatever compressToBytes produced. On failure these methods print the stack trace and
 * return null or the input bitmap instead of throwing.
 */
package com.meltavex.mobile.android.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.meltavex.mobile.android.utils.Methods;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

public class ThirdImageUtils{
    /**
     * 裁剪极端长宽比的图片
     */
    public static Bitmap cropExtremeRatio(Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float ratio;
            if (width > height) {
                ratio = width * 1.0f/ height;
            } else {
                ratio = height * 1.0f/ width;
            }

            // Only ratios above 5 are cropped. For example, 1200x200 gives 6.0 and becomes the
            // top-left 200x200 square, while 1000x200 gives exactly 5.0 and is left as is.
            if (ratio > 5.0f) {
                int min = Math.min(width, height);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, min, min);
            }
        }
        return bitmap;
    }

    /**
     * maxLength is in kilobytes. Returns null when compressToBytes failed.
     */
    public static Bitmap compressToBitmap(Bitmap bmp, float maxLength) {
        byte[] bytes = compressToBytes(bmp, maxLength);
        if (bytes != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return bitmap;
        }
        return null;
    }

    public static byte[] compressToBytes(Bitmap bmp, float maxLength) {
        ByteArrayOutputStream baos = null;
        try {
            int quality = 100;
            baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Sizes are compared in whole kilobytes, so 100.9 KB passes a limit of 100. The
            // qualities tried are 100, 100, 80, 60, 40, 20, then 1 after clamping. The loop stops
            // after the quality-1 pass even if the result is still over the limit.
            while (baos.toByteArray().length / 1024 > maxLength) {
                baos.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                if (quality == 1) {
                    break;
                }
                quality -= 20;
                if (quality <= 0) {
                    quality = 1;
                }
            }

            byte[] bitmapBytes = baos.toByteArray();
            Methods.logDebug("compressBitmap return length = " + bitmapBytes.length);

            return bitmapBytes;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 按比例缩放图片
     *
     * @param bitmap 原图
     * @return 新的bitmap
     */
    public static  Bitmap scaleBitmap(Bitmap bitmap,int newWidth,int newHeight,boolean fillFrameByAdjustMaxRation) {
        try {
            // The original is returned only when both sides are strictly smaller than the target.
            // If just one side is smaller, the image is still scaled, and that side grows.
            if (bitmap.getWidth() < newWidth && bitmap.getHeight() < newHeight) {
                return bitmap;
            }
            BigDecimal bigDecimalWidth = new BigDecimal(newWidth);
            BigDecimal bigDecimalHeight = new BigDecimal(newHeight);
            //比例约束
            float scaleWidth = bigDecimalWidth.divide(new BigDecimal(bitmap.getWidth()),4,BigDecimal.ROUND_DOWN).floatValue();
            float scaleHeight = bigDecimalHeight.divide(new BigDecimal(bitmap.getHeight()),4,BigDecimal.ROUND_DOWN).floatValue();

            // When true, both axes use the smaller factor, so the aspect ratio is kept and the
            // result fits inside the box. For example, 2000x1000 into 500x500 gives 0.25 and 0.5,
            // both become 0.25, and the result is 500x250. When false, each axis is stretched on
            // its own.
            if(fillFrameByAdjustMaxRation){
                if(scaleWidth < scaleHeight){
                    scaleHeight = scaleWidth;
                }else {
                    scaleWidth = scaleHeight;
                }
            }

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return resizedBitmap;
        }catch (Exception e){
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * 覆盖图片
     */
    public static Bitmap overlayBitmap(Bitmap bottom, Bitmap surface) {
        if (bottom == null) {
            return null;
        }
        try {
            int bottomWidth = bottom.getWidth();
            int bottomHeight = bottom.getHeight();
            int surfaceWidth = surface.getWidth();
            int surfaceHeight = surface.getHeight();
            // The result is always the size of bottom, and RGB_565 drops any transparency from
            // either input.
            Bitmap bmp = Bitmap.createBitmap(bottomWidth, bottomHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);

            canvas.drawBitmap(bottom, 0, 0, null);
            // Centers surface using integer offsets. For example, a 40x20 surface on a 100x100
            // bottom is drawn at (30, 40). A surface larger than bottom gets negative offsets and
            // is clipped.
            canvas.drawBitmap(surface, (bottomWidth - surfaceWidth) / 2, (bottomHeight - surfaceHeight) / 2, null);

            canvas.save();
            canvas.restore();
            return bmp;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
