/*
 * Resizes, crops, overlays and JPEG-compresses Android bitmaps through static helpers that share
 * no state. scaleBitmap shrinks an image to fit a box, cropExtremeRatio trims very elongated
 * images, and overlayCentered draws one bitmap centred on another. compressToKb lowers JPEG
 * quality step by step until the bytes fit a size budget, and compressToBitmap decodes that result
 * back into a bitmap. Three of the helpers catch exceptions, print them, and return the input or
 * null instead of throwing.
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

public class ThirdImageUtils {

    /**
     * Shrinks uniformly to fit within x by y and keeps the aspect ratio. A bitmap smaller than
     * both limits comes back unchanged, and any failure, such as a null bitmap, returns the
     * argument.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int x, int y, boolean b) {
        try {
            if (bitmap.getWidth() >= x || bitmap.getHeight() >= y) {
                BigDecimal numX = new BigDecimal(x);
                BigDecimal numY = new BigDecimal(y);
                // The ratios are truncated to four decimals, so rounding can never make a ratio
                // larger.
                float scaleX = numX.divide(new BigDecimal(bitmap.getWidth()), 4, BigDecimal.ROUND_DOWN).floatValue();
                float scaleY = numY.divide(new BigDecimal(bitmap.getHeight()), 4, BigDecimal.ROUND_DOWN).floatValue();
                // The smaller ratio wins: 1000x500 into 300x300 gives scaleX 0.3 and scaleY 0.6,
                // so 0.3 and a 300x150 result. This branch needs one side at or above its limit,
                // so the chosen factor is at most 1.
                float fin = scaleX < scaleY ? scaleX : scaleY;
                Matrix matrix = new Matrix();
                matrix.postScale(fin, fin); //长和宽放大缩小的比例
                bitmap = Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 长宽比超过5时，从左上角裁剪为正方形
     *
     * @param b 所要裁剪的bitmap
     */
    public static Bitmap cropExtremeRatio(Bitmap b) {
        if (b == null)
            return b;
        int w = b.getWidth();
        int h = b.getHeight();

        int width = w > h ? w : h;//比较长宽，大的为width
        int height = w > h ? h : w;
        float ratio = width * 1.0f / height;//长宽比
        // This applies only when the longer side is more than five times the shorter. The crop
        // takes a min-by-min square from the top-left corner, so 1200x200 becomes 200x200 at
        // (0,0).
        if (ratio > 5) {
            int min = Math.min(width, height);
            Bitmap bmp = Bitmap.createBitmap(b, 0, 0, min, min);
            return bmp;
        }
        return b;

    }

    /**
     * Draws c centred over b on a new RGB_565 bitmap of b's size, so transparency is lost. Returns
     * null for a null b, or when drawing throws, for example when c is null.
     */
    public static Bitmap overlayCentered(Bitmap b, Bitmap c) {

        if (b == null) {
            return b;
        } else {
            Bitmap bitmap = null;
            try {
                int w, h;
                w = b.getWidth();
                h = b.getHeight();
                int cw = c.getWidth();
                int ch = c.getHeight();

                // The offsets go negative when c is larger than b, and the overflow is clipped.
                // For example, b at 100x100 and c at 40x60 puts c at (30,20).
                int startX = (w - cw) / 2;
                int startY = (h - ch) / 2;

                Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(b, 0, 0, null);
                canvas.drawBitmap(c, startX, startY, null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
                bitmap = result;
            } catch (Exception e) {
                e.printStackTrace();
            }


            return bitmap;
        }

    }

    /**
     * Returns the JPEG bytes, or null when compression throws, including for a null image.
     */
    public static byte[] compressToKb(Bitmap image, float size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        byte[] bytes = null;
        try {
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Integer division floors the KB count, so 1.9 KB counts as 1. The qualities tried are
            // 100, 100 again, 80, 60, 40, 20, then 1. After the quality-1 pass the loop breaks
            // even if the data is still too big, so the result can exceed size.
            while (baos.toByteArray().length / 1024 > size) {    //循环判断压缩后图片是否大于size kb,大于继续压缩
                baos.reset();//重置baos即清空baos
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
                if (options != 1) {
                    options -= 20;//每次都减少20
                    if (options <= 0) {
                        options = 1;
                    }
                } else {
                    break;
                }
            }
            bytes = baos.toByteArray();
            Methods.log("compressBitmap return length = " + bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            bytes = null;
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;

    }

    public static Bitmap compressToBitmap(Bitmap image, float size) {
        // Targets size KB, then decodes the bytes back into a bitmap.
        byte[] durImage = compressToKb(image, size);
        // A null from compressToKb means compression failed and gives a null bitmap. Otherwise the
        // decoded copy carries JPEG loss and no alpha.
        if (durImage != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(durImage, 0, durImage.length);
            return bitmap;
        }
        return null;
    }

}
