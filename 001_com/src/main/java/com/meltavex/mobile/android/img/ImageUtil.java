package com.meltavex.mobile.android.img;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.meltavex.mobile.android.gallery.GalleryItem;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;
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

    /**
     * 把本地图片按屏幕宽度等比缩放后显示在view里。width/height为已知原图尺寸，<=0时从文件读取。
     * 返回{目标宽, 目标高}；读不到图片时高度为0
     */
    public static java.util.ArrayList<Integer> loadImageWithScreeWidth(android.widget.ImageView view, String path, int width, int height) {
        if (width <= 0 || height <= 0) {
            int[] size = getImageSize(path);
            int rotate = getExifRotateDegrees(path);
            boolean swap = rotate == 90 || rotate == 270;
            width = swap ? size[1] : size[0];
            height = swap ? size[0] : size[1];
        }
        int targetWidth = view.getResources().getDisplayMetrics().widthPixels;
        int targetHeight = width > 0 ? (int) ((long) targetWidth * height / width) : 0;
        java.util.ArrayList<Integer> result = new java.util.ArrayList<Integer>();
        result.add(targetWidth);
        result.add(targetHeight);
        if (targetHeight > 0) {
            Bitmap bitmap = decodeFile(path, targetWidth, targetHeight);
            if (bitmap != null) {
                view.setImageBitmap(fixOrientation(path, bitmap));
            }
        }
        return result;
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

    public static void scanMedia(Context context, String path) {
        scanFile(context, path);
    }

    /** 下载保存完成：让图库看到新文件 */
    public static void notifyImageSaved(Context context, String path) {
        scanFile(context == null ? null : context.getApplicationContext(), path);
    }

    /** 解码一张资源图 */
    public static Bitmap decodeResource(int resId) {
        return BitmapFactory.decodeResource(
                com.meltavex.mobile.android.base.RenrenApplication.getContext().getResources(), resId);
    }

    public static boolean writeBitmap(Bitmap bitmap, String path, boolean recycle) {
        return saveBitmap(bitmap, path, recycle);
    }

    /** 按探测到的原图信息建真正解码用的参数；支持inBitmap时解码出可复用的位图 */
    public static BitmapFactory.Options createDecodeOptions(BitmapFactory.Options probe, boolean inBitmapSupport) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = probe != null && probe.inPreferredConfig != null
                ? probe.inPreferredConfig : Bitmap.Config.ARGB_8888;
        if (probe != null) {
            options.outWidth = probe.outWidth;
            options.outHeight = probe.outHeight;
            options.outMimeType = probe.outMimeType;
        }
        options.inMutable = inBitmapSupport;
        return options;
    }

    /** 解码后的处理：本地文件按 Exif 方向摆正 */
    public static Bitmap processTransfer(String path, Bitmap bitmap) {
        return processExifTransform(path, bitmap);
    }

    /** 宽高与格式对应的位图字节数 */
    public static int getBitmapByteCount(int width, int height, Bitmap.Config config) {
        int bytesPerPixel = config == Bitmap.Config.ALPHA_8 ? 1
                : config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444 ? 2
                : config == Bitmap.Config.RGBA_F16 ? 8 : 4;
        return width * height * bytesPerPixel;
    }

    public static Bitmap decodeImage(String path) {
        return decodeBitmap(path);
    }

    /** 上传前的处理：按 Exif 方向摆正 */
    public static Bitmap processImage(String path, Bitmap bitmap) {
        return processExifTransform(path, bitmap);
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        return bitmap2Bytes(bitmap);
    }

    /** 同 processImage */
    public static Bitmap compressBitmap(String path, Bitmap bitmap) {
        return processImage(path, bitmap);
    }

    /** 同 toByteArray */
    public static byte[] getBytes(Bitmap bitmap) {
        return toByteArray(bitmap);
    }

    /** 读完整个流；出错时为null */
    public static byte[] toByteArray(InputStream in) {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return out.toByteArray();
    }

    /** 列表中 photoId 等于 id 的第一项的位置；没有时为-1 */
    public static int getIndexInListById(String id, List<PhotoInfoModel> list) {
        if (id == null || list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            PhotoInfoModel model = list.get(i);
            if (model != null && id.equals(model.photoId)) {
                return i;
            }
        }
        return -1;
    }

    public static int getIndexInListById(int id, List<PhotoInfoModel> list) {
        return getIndexInListById(String.valueOf(id), list);
    }

    /** 列表中路径等于 path 的第一项的位置；没有时为-1 */
    public static int getIndexInListByPath(String path, List<? extends GalleryItem> list) {
        if (path == null || list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            GalleryItem item = list.get(i);
            if (item != null && path.equals(item.getPath())) {
                return i;
            }
        }
        return -1;
    }

    /** 按 Exif 方向把位图转正 */
    public static Bitmap adjustOrientation(String path, Bitmap bitmap) {
        return bitmap == null ? null : fixOrientation(path, bitmap);
    }

    /**
     * 解码到长边不超过 maxSide（<=0 表示不限）；highQuality 为 false 时用 RGB_565 省内存，
     * exactSize 为 true 时再精确缩放到 maxSide。内存不足时返回 null
     */
    /** 解码到长边不超过 maxSide，不做精确缩放 */
    public static Bitmap decodeBitmap(String path, int maxSide, boolean highQuality) {
        return decodeBitmap(path, maxSide, highQuality, false);
    }

    public static Bitmap decodeBitmap(String path, int maxSide, boolean highQuality, boolean exactSize) {
        if (path == null) {
            return null;
        }
        int[] size = getImageSize(path);
        if (size[0] == 0 || size[1] == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = maxSide > 0 ? ImageLoaderUtils.calculateInSampleSize(size[0], size[1], maxSide, maxSide) : 1;
        options.inPreferredConfig = highQuality ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (bitmap != null && exactSize && maxSide > 0) {
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longSide > maxSide) {
                float scale = (float) maxSide / longSide;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
        }
        return bitmap;
    }

    /**
     * 采样率：短边不小于 minSideLength（-1 不限），像素数不超过 maxNumOfPixels（-1 不限）。
     * 8 以下取 2 的幂，以上取 8 的倍数
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128
                : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        int initialSize;
        if (upperBound < lowerBound) {
            initialSize = lowerBound;
        } else if (maxNumOfPixels == -1 && minSideLength == -1) {
            initialSize = 1;
        } else if (minSideLength == -1) {
            initialSize = lowerBound;
        } else {
            initialSize = upperBound;
        }
        if (initialSize <= 8) {
            int roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
            return roundedSize;
        }
        return (initialSize + 7) / 8 * 8;
    }

    /** 按 computeSampleSize 的限制解码；失败或内存不足时返回 null */
    public static Bitmap decodeSampledBitmap(String path, int minSideLength, int maxNumOfPixels) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap loadScaledBitmap(String path, int minSideLength, int maxNumOfPixels) {
        return decodeSampledBitmap(path, minSideLength, maxNumOfPixels);
    }

    /**
     * 解码到长边不超过 maxSide（<=0 表示原尺寸），rotate 为 true 时按 Exif 方向转正
     */
    public static Bitmap loadBitmap(String path, int maxSide, boolean rotate) {
        Bitmap bitmap = maxSide > 0 ? decodeFile(path, maxSide, maxSide) : decodeFile(path);
        return rotate ? adjustOrientation(path, bitmap) : bitmap;
    }

    /** 删除文件；不存在时什么也不做 */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /** 按屏幕大小取样的解码参数 */
    public static BitmapFactory.Options getDecodeParams(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int[] size = getImageSize(path);
        android.util.DisplayMetrics dm = android.content.res.Resources.getSystem().getDisplayMetrics();
        if (size[0] > 0 && size[1] > 0) {
            options.inSampleSize = ImageLoaderUtils.calculateInSampleSize(size[0], size[1], dm.widthPixels, dm.heightPixels);
        }
        return options;
    }

    /** 按给定参数解码；失败返回null */
    public static Bitmap decodeBitmap(String path, BitmapFactory.Options options) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /** 同 toByteArray(InputStream) */
    public static byte[] readStream(InputStream in) {
        return toByteArray(in);
    }
}
