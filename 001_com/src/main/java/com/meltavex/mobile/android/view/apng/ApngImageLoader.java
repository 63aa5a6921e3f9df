/*
 * Decodes local image files into Bitmaps for the APNG view code and keeps them in the memory cache
 * owned by RecyclingImageLoader, through one lazily created shared instance. loadBitmap checks
 * that cache by key, then decodeFile reads the image bounds, picks a sample size and an optional
 * crop rectangle, and decodes in a retry loop. On API 19 and above each decode pass first tries to
 * borrow a Bitmap from RecyclingImageLoader.reusableBitmaps as inBitmap. That set is shared state:
 * getReusableBitmap locks it, and the find methods remove the entries they hand out, clear or
 * reject.
 */
package com.meltavex.mobile.android.view.apng;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageLoaderUtils;
import com.meltavex.mobile.android.img.ImageLoaderUtils.CropType;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.drawable.RecyclingBitmapDrawable;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Set;
import java.util.Iterator;

public class ApngImageLoader {

    /**
     * Largest surplus, in bytes, that a reuse candidate may allocate beyond the target bitmap size
     * and still be accepted by findReusableBitmapBySize.
     */
    private static final int REUSE_BYTE_LIMIT = 100000;
    private final String tag = "ApngImageLoader";

    private void init() {

    }

    private ApngImageLoader() {
        init();
    }


    private static class SingletonCreator {
        private static final ApngImageLoader INSTANCE = new ApngImageLoader();
    }

    public static ApngImageLoader getInstance() {
        return SingletonCreator.INSTANCE;
    }

    /**
     * Gates both the search for inBitmap candidates in decodeFile and the flag passed to
     * ImageUtil.createDecodeOptions; it is true only from API 19.
     */
    public static boolean isInBitmapSupported() {
        return Methods.isApiLevelAtLeast(19);
    }

    @TargetApi(11)
    private static boolean clearInBitmap(BitmapFactory.Options option) {
        // Reports whether an inBitmap was set, so the IllegalArgumentException path in decodeFile
        // retries only when dropping it could change the outcome.
        boolean result = (option.inBitmap != null);
        if (result) {
            option.inBitmap = null;
        }
        return result;
    }

    @TargetApi(11)
    private static void applyReusableBitmap(BitmapFactory.Options option) {
        // A Bitmap can only be reused through inBitmap if it is mutable, so decoded results are
        // made mutable unless the options ask for purgeable memory.
        if (!option.inPurgeable) {
            option.inMutable = true;
        }
        Bitmap inBitmap = getReusableBitmap(option);
        // If a suitable Bitmap has been found, set it as the value of
        // inBitmap.
        if (inBitmap != null) {
            Log.d("IMAGE_LOADER", "Found bitmap to use for inBitmap");
            // When no candidate is found, any inBitmap from an earlier pass of the decode loop is
            // left in place.
            option.inBitmap = inBitmap;
        }
    }

    /**
     * 从内存缓存中获取一张图片的Bitmap，没有则返回null
     */
    public synchronized Bitmap getCachedBitmap(String uri) {
        Drawable drawable = RecyclingImageLoader.getFromMemoryCache(uri);
        // Cache entries of any other Drawable type give null, the same as a missing entry.
        if (drawable instanceof RecyclingBitmapDrawable) {
            return ((RecyclingBitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    /**
     * 把一张图片以Bitmap的形式放入内存缓存
     */
    public synchronized void putCachedBitmap(String uri, Bitmap bitmap) {
        RecyclingImageLoader.addToMemoryCache(
                uri,
                new RecyclingBitmapDrawable(RenrenApplication.getContext()
                        .getResources(), bitmap));
    }

    /**
     * 移除一张指定uri的图片的Bitmap, 这里bitmap会被recycle, 建议谨慎使用
     */
    public synchronized void removeCachedBitmap(String uri) {
        if (uri == null) {
            return;
        }
        Bitmap bitmap = getCachedBitmap(uri);
        if (bitmap != null) {
            // The Bitmap is recycled before its cache entry is removed, so anything still holding
            // it must not draw it afterwards.
            bitmap.recycle();
        }
        RecyclingImageLoader.removeFromMemoryCache(uri);
    }


    /**
     * 加载Bitmap，先从缓存中找，找不到再解码文件
     */
    public static Bitmap loadBitmap(String cacheKey, String uri, LoadOptions options) {
        // The cache is looked up by cacheKey but the file is read from uri, and a freshly decoded
        // Bitmap is not put into the cache here.
        Bitmap bitmap = getInstance().getCachedBitmap(cacheKey);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            return decodeFile(uri, options);
        } catch (Throwable e) {
            // Every Throwable, OutOfMemoryError included, ends here, so callers only ever see null
            // on failure.
            e.printStackTrace();
            return null;
        }
    }



    /**
     * 缩略图采样
     */
    private static Bitmap decodeFile(String uri, LoadOptions options) throws Throwable {
        Log.v("IMAGE_LOADER", "decodeFileToDrawable(), uri:" + uri);

        // Strips the file scheme; an empty result throws, which loadBitmap turns into null.
        uri = RecyclingUtils.Scheme.FILE.crop(uri);
        if (TextUtils.isEmpty(uri)) {
            throw new Exception("unknown");
        }

        // 非createMemory模式直接返回
        if (!options.createMemory) {
            // Without createMemory nothing is decoded, and loadBitmap returns null even for a
            // readable file.
            return null;
        }
        ImageLoaderUtils.CropType cropType = options.cropType;
        final BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;

        File file = new File(uri);

        // Bounds-only pass: it fills outWidth and outHeight without allocating pixels, and
        // BitmapFactory sets them to -1 when the file cannot be decoded.
        BitmapFactory.decodeFile(uri, o);
        int height = o.outHeight;
        int width = o.outWidth;

        int inSampleSize = ImageLoaderUtils.calculateInSampleSize(o.outWidth, o.outHeight, options.sizeString);
        int srcSize = ImageLoaderUtils.getSrcSampleSize(o.outWidth, o.outHeight, options.sizeString);

        boolean supportLargeImage = Methods.isApiLevelAtLeast(10);

        boolean inBitmapSupport = isInBitmapSupported();
        BitmapFactory.Options options2 = ImageUtil.createDecodeOptions(o, inBitmapSupport);

        options2.inSampleSize = inSampleSize;
        int crop_width = ImageLoaderUtils.parseWidth(options.sizeString);
        int crop_height = ImageLoaderUtils.parseHeight(options.sizeString);

        // A missing or non-positive size in sizeString falls back to the source dimension, so the
        // crop ratio below never divides by zero for a normal image.
        crop_width = crop_width > 0 ? crop_width : width;
        crop_height = crop_height > 0 ? crop_height : height;

        Rect rect = new Rect(0, 0, width, height);
        if (cropType != CropType.CROP_NOTHING && supportLargeImage) {
            if (cropType == CropType.CROP_HEAD) {
                // Height that keeps the target aspect ratio at full source width, e.g. source
                // 1000x3000 with target 200x300 gives 300*1000/200 = 1500, so rect is
                // (0,0,1000,1500).
                int ch = (crop_height * width) / crop_width;
                if (ch < height) {
                    rect = new Rect(0, 0, width, ch);
                } else {
                    // 如果压缩尺寸比源图还大，就完全不裁剪
                    cropType = CropType.CROP_NOTHING;
                }
            } else if (cropType == CropType.CROP_MIDDLE) {
                // Largest centred square, e.g. 800x600 gives edge 600, left 100, top 0 and rect
                // (100,0,700,600).
                int edge = Math.min(width, height);
                int left = (width - edge) / 2;
                int top = (height - edge) / 2;
                if (left > 0 || top > 0) {
                    rect = new Rect(left, top, left + edge, top + edge);
                } else {
                    // 源图已是正方形，不裁剪
                    cropType = CropType.CROP_NOTHING;
                }
            }
        } else {
            // Without a region crop (or below API 10), low-quality loads use srcSize instead of
            // the value from calculateInSampleSize.
            if (!options.isHighQuality()) {
                options2.inSampleSize = srcSize;
                inSampleSize = srcSize;
            }
        }

        Bitmap bitmap = null;
        Throwable throwable = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(uri);
            int loopCount = 0;
            // loopCount is checked after each pass, so at most four passes run; continue jumps to
            // that check.
            do {
                loopCount++;

                if (inBitmapSupport) {
                    applyReusableBitmap(options2);
                }
                try {
                    if (cropType == CropType.CROP_NOTHING
                            || !supportLargeImage) {
                        // Full decode through the open descriptor; this branch also covers every
                        // crop once region decoding has failed in an earlier pass.
                        bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(),
                                null, options2);
                    } else {
                        try {
                            BitmapRegionDecoder decoder = BitmapRegionDecoder
                                    .newInstance(uri, true);
                            bitmap = decoder.decodeRegion(rect, options2);
                            if (bitmap == null) {
                                throw new IOException(
                                        "decodeRegion failed, return null");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // 区域解码失败，改为整图解码
                            cropType = CropType.CROP_NOTHING;
                            // The region decode was sized for a cropped area; the whole image is
                            // decoded instead and inSampleSize is raised to at least srcSize.
                            if (inSampleSize < srcSize) {
                                inSampleSize = srcSize;
                                options2.inSampleSize = srcSize;
                            }
                            bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(),
                                    null, options2);
                        }
                    }

                    if (bitmap != null && options.isProcessTransfer) {
                        bitmap = ImageUtil.processTransfer(uri, bitmap);
                    }
                    if (bitmap != null) {
                        break;
                    }
                } catch (OutOfMemoryError e) {
                    throwable = e;
                    Log.e("IMAGE_LOADER", "OutOfMemoryError, try to decrease inSampleSize");
                    // Each OutOfMemoryError halves the output size per side, e.g. 2 becomes 4,
                    // then 8, then 16 over the remaining passes.
                    inSampleSize = inSampleSize * 2;
                    options2.inSampleSize = inSampleSize;
                    continue;
                } catch (IllegalArgumentException e) {
                    throwable = e;
                    e.printStackTrace();

                    // inBitmap不可用时去掉inBitmap重新decode一次
                    if (clearInBitmap(options2)) {
                        continue;
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    throwable = e;
                    Log.e("IMAGE_LOADER", "decodeFileToDrawable - " + throwable);
                    break;
                }
                // 解码结果为空，删掉该文件
                try {
                    // Reached only when a decode returned null without throwing; the file is
                    // deleted and the loop stops.
                    file.delete();
                } catch (Exception ex) {
                    // ignore
                }
                break;
            } while (loopCount <= 3);
        } catch (FileNotFoundException e) {
            throwable = e;
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A decoded Bitmap wins over any error recorded on an earlier pass.
        if (bitmap != null) {
            return bitmap;
        }

        if (throwable != null) {
            // Rethrows the last recorded error; when none was recorded, a DECODE_ERROR
            // ImageLoadException is thrown below.
            throw throwable;
        }

        throw new RecyclingUtils.ImageLoadException(null,
                RecyclingUtils.ImageLoadException.DECODE_ERROR);
    }


    /**
     * API 19 以上，除了完全匹配的Bitmap，也可以复用内存大小足够的Bitmap
     */
    @TargetApi(19)
    private static Bitmap findReusableBitmapBySize(BitmapFactory.Options options,
                                            Set<SoftReference<Bitmap>> reusableBitmaps) {
        Bitmap bitmap = null;
        // Iterates the shared static set; getReusableBitmap passes that same set as
        // reusableBitmaps and holds its lock.
        Iterator<SoftReference<Bitmap>> iterator = RecyclingImageLoader.reusableBitmaps.iterator();
        SoftReference<Bitmap> candidate;

        SoftReference<Bitmap> foundCandidate = null;
        int minKey = Integer.MAX_VALUE;

        // Expected decoded size, e.g. 1000x750 with inSampleSize 2 gives 500x375.
        int width = options.outWidth / options.inSampleSize;
        int height = options.outHeight / options.inSampleSize;
        Bitmap.Config config = options.inPreferredConfig;
        int targetSize = ImageUtil
                .getBitmapByteCount(width, height, config);

        // Iterate through the list of available bitmaps and find the one that
        // can be used as in inBitmap for our decoding.
        while (iterator.hasNext()) {
            candidate = iterator.next();
            bitmap = candidate.get();
            if (bitmap == null) {
                // A cleared SoftReference can never be reused, so it is removed from the set.
                iterator.remove();
                continue;
            }
            if (bitmap.isMutable()) {
                // Check to see it the item can be used for inBitmap.
                if (isCompatible(bitmap, options)) {
                    // Remove from reusable set so it can't be used again.
                    iterator.remove();
                    return bitmap;
                } else {
                    int byteCount;
                    try {
                        byteCount = bitmap.getAllocationByteCount();
                    } catch (NoSuchMethodError e) {
                        e.printStackTrace();
                        // Without getAllocationByteCount the surplus cannot be measured, so the
                        // whole search gives up.
                        return null;
                    }
                    // Surplus of this candidate over the target, e.g. 760,000 allocated for a
                    // 750,000-byte target gives 10,000, which is accepted, while a surplus of
                    // 150,000 exceeds REUSE_BYTE_LIMIT and is skipped; the smallest accepted
                    // surplus is kept.
                    int candidateKey = byteCount - targetSize;
                    if (candidateKey >= 0 && candidateKey < REUSE_BYTE_LIMIT
                            && candidateKey < minKey) {
                        minKey = candidateKey;
                        foundCandidate = candidate;
                    }
                }
            } else {
                // Immutable bitmaps cannot serve as inBitmap, so they are dropped from the set.
                iterator.remove();
            }
        }
        bitmap = null;

        if (bitmap == null && foundCandidate != null) {
            try {
                // Reconfigures the closest candidate to the target width, height and config; if
                // that throws, null is returned.
                Bitmap bitmapCandidate = foundCandidate.get();
                // 找到一个相近的内存可以重用，尝试重用一下
                bitmapCandidate.reconfigure(width, height,
                        config);
                bitmap = bitmapCandidate;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The candidate leaves the set whether or not reconfigure succeeded.
            reusableBitmaps.remove(foundCandidate);

        }

        return bitmap;
    }


    /**
     * Return an existing {@link Bitmap} that can be used in {@link
     * BitmapFactory.Options#inBitmap} field. Note: If nothing is found, null
     * will be returned.
     */
    private static Bitmap getReusableBitmap(BitmapFactory.Options options) {
        Bitmap bitmap = null;

        // Without positive bounds from the first decode pass no target size can be computed, so
        // nothing is reused.
        if (options.outHeight <= 0 || options.outWidth <= 0) {
            return null;
        }

        Set<SoftReference<Bitmap>> reusableBitmaps = RecyclingImageLoader.reusableBitmaps;
        // Locks the shared set because the find methods remove entries while iterating.
        synchronized (reusableBitmaps) {
            if (!reusableBitmaps.isEmpty()) {

                // Below API 19 a reused Bitmap must match the target dimensions and config
                // exactly.
                if (!Methods.isApiLevelAtLeast(19)) {
                    // API 19以下，要求完全匹配
                    bitmap = findExactReusableBitmap(options, reusableBitmaps);
                } else {
                    bitmap = findReusableBitmapBySize(options, reusableBitmaps);
                }

            }
        }

        return bitmap;
    }


    /**
     * 查找一个可用尺寸匹配的Bitmap
     */
    private static Bitmap findExactReusableBitmap(BitmapFactory.Options options,
                                           Set<SoftReference<Bitmap>> reusableBitmaps) {

        // Unlike findReusableBitmapBySize, only an exact match is returned and no Bitmap is
        // reconfigured.
        Iterator<SoftReference<Bitmap>> iterator = RecyclingImageLoader.reusableBitmaps.iterator();

        while (iterator.hasNext()) {
            Bitmap bitmap = iterator.next().get();

            if (bitmap != null) {
                if (bitmap.isMutable()) {
                    // Check to see it the item can be used for inBitmap.
                    if (isCompatible(bitmap, options)) {
                        // Remove from reusable set so it can't be used again.
                        iterator.remove();
                        return bitmap;
                    }
                } else {
                    iterator.remove();
                }
            } else {
                // Remove from the set if the reference has been cleared.
                iterator.remove();
            }
        }

        return null;
    }


    private static boolean isCompatible(Bitmap bitmap, BitmapFactory.Options options) {
        int targetWidth = options.outWidth / options.inSampleSize;
        int targetHeight = options.outHeight / options.inSampleSize;
        // Uses the same integer division as findReusableBitmapBySize, and the config must equal
        // inPreferredConfig by reference.
        return bitmap.getWidth() == targetWidth && bitmap.getHeight() == targetHeight
                && bitmap.getConfig() == options.inPreferredConfig;
    }
}
