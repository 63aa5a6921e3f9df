package com.meltavex.mobile.android.img;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地图片的解码、旋转、保存
 */
public class ImageUtil {

    /** 原图尺寸；读不到时为{0,0} */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[] { Math.max(options.outWidth, 0), Math.max(options.outHeight, 0) };
    }

    public static Bitmap decodeFile(String path) {
        return decodeFile(path, 0, 0);
    }

    /**
     * 按不小于maxWidth x maxHeight的2的幂采样解码；<=0表示不限。失败返回null
     */
    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        if (path == null) {
            return null;
        }
        int[] size = getImageSize(path);
        if (size[0] == 0 || size[1] == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = ImageLoaderUtils.calculateInSampleSize(size[0], size[1], maxWidth, maxHeight);
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeBitmap(String path) {
        return decodeFile(path);
    }

    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        return decodeFile(path, maxWidth, maxHeight);
    }

    /** 解码并按Exif方向转正 */
    public static Bitmap decodeBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        return processExifTransform(path, decodeFile(path));
    }

    public static int getExifRotateDegrees(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** 缩放到给定宽高 */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 按文件的Exif方向旋转位图 */
    public static Bitmap processExifTransform(String path, Bitmap bitmap) {
        if (path == null) {
            return bitmap;
        }
        return rotate(bitmap, getExifRotateDegrees(path));
    }

    public static Bitmap fixOrientation(String path, Bitmap bitmap) {
        return processExifTransform(path, bitmap);
    }

    public static Bitmap flipBitmapHorizontal(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** JPEG(质量100)编码；null得null */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return bitmap2Bytes(bitmap);
    }

    /**
     * 宽高比(宽/高)不在[minRatio, maxRatio]内时为true；读不到尺寸时为false
     */
    public static boolean isTooHighOrTooWidth(String path, float minRatio, float maxRatio) {
        int[] size = getImageSize(path);
        if (size[0] == 0 || size[1] == 0) {
            return false;
        }
        float ratio = size[0] / (float) size[1];
        return ratio < minRatio || ratio > maxRatio;
    }

    /** 按扩展名选格式保存；recycle为true时保存后回收位图 */
    public static boolean saveBitmap(Bitmap bitmap, File file, boolean recycle) {
        if (bitmap == null || file == null) {
            return false;
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        String name = file.getName().toLowerCase();
        Bitmap.CompressFormat format = name.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : name.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, 95, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // 已写入的内容不受影响
                }
            }
            if (recycle) {
                bitmap.recycle();
            }
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, boolean recycle) {
        return path != null && saveBitmap(bitmap, new File(path), recycle);
    }

    /** 通知媒体库有新文件 */
    public static void scanFile(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    public static void scanMediaFile(Context context, String path) {
        scanFile(context, path);
    }
}
