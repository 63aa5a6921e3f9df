/*
 * Keeps decoded images in static in-memory maps, finds stored images through a set of url hash
 * codes backed by the PIC DAO, and downloads missing ones through ServiceProvider. Before a
 * download starts, requests are deduplicated by url: adapter, single-view and id loads use
 * pendingRequests, while list and callback loads use loadingUrls. Download callbacks post a
 * Runnable to the shared handler when the reply is a JSON object (some only on success). The
 * Runnable decodes the img bytes, caches the bitmap, updates an ImageView or adapter, and for the
 * deduplicated paths drops the url from its set. Id-based loads first fetch photo metadata, pick
 * and size a url from it, then try the disk before a plain download, while loadEnabled,
 * refreshEnabled and diskReadEnabled gate starting loads, touching the UI and reading the disk.
 */
package com.meltavex.mobile.android.pool;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 管理、下载、并显示图片
 */
public class ImagePool {

    /* 缓存管理算法 */

    // 低分辨率 ：0～320*240(76800)
    private static int lowResThreshold = 320 * 240;
    // 中分辨率 ：76800～153600
    private static int midResThreshold = 153600;
    // 高分辨率 ：153600～384000
    private static int highResThreshold = 384000;
    // 原分辨率 ：384000～1200*1024/2(614400)
    private static int maxResThreshold = 1200 * 1024 / 2;

    // 图片缓存大小上限
    private static int maxMemoryCacheSize = 100;
    /**
     * Both limits are checked with > before the insert, so bitmapCache can grow to 101 entries and
     * secondaryBitmapCache to 51; the next insert then clears the whole map instead of evicting
     * single entries.
     */
    private static int maxSecondaryCacheSize = 50;

    // 缩略图缓存<Url,Bitmap>
    private static HashMap bitmapCache = new HashMap();
    // 未命中缩略图缓存，如没有匹配的bitmap而进行的加载请求缓存
    public static HashMap pendingRequests = new HashMap();
    /**
     * Urls in flight for loadUrlIntoList and loadUrlWithCallback. pendingRequests, above, is used
     * only as a set of urls (its values are always null) and guards the adapter, view and id
     * loads.
     */
    public static HashSet loadingUrls = new HashSet();
    //未压缩图片缓存<Url,Bitmap>
    private static HashMap secondaryBitmapCache = new HashMap();
    //本地缓存判断Set<Url.hashCode>
    public static HashSet diskCacheKeys = new HashSet();

    //是否异步加载图片
    public static boolean loadEnabled = true;
    // 是否更新界面
    public static boolean refreshEnabled = true;
    // 是否开启从本机读取图片
    public static boolean diskReadEnabled = true;

    /*************************** 通用缓存方式 *************************************/
    // display cache
    /**
     * Determines which resolution level the current screen resides in. 获取显示图片的分辨率标准
     * 
     * @return the resolution level of the current screen.
     */
    public static int getResolutionLevel() {
        // Variables.screenResolution is bucketed with <= for the first two bounds and < for the
        // last two; e.g. 153600 gives level 1, 384000 gives 3, and 614400 or more gives 4.
        if (Variables.screenResolution <= lowResThreshold) {
            return 0;
        } else if (Variables.screenResolution <= midResThreshold) {
            return 1;
        } else if (Variables.screenResolution < highResThreshold) {
            return 2;
        } else if (Variables.screenResolution < maxResThreshold) {
            return 3;
        } else {
            return 4;
        }
    }

    // 直接返回原图
    public static Bitmap toDisplayBitmap(Bitmap bmp) {
        // Returns its argument unchanged, null included; PlainImageTask passes every decoded
        // bitmap through it after validateBitmap.
        return bmp;
    }

    // 直接返回原图
    public static Bitmap validateBitmap(Bitmap bmp) {
        // Returns its argument unchanged, so the null checks after it in the tasks only catch a
        // failed decode.
        return bmp;
    }

    /** 同 getCachedBitmap */
    public static Bitmap getBitmap(String url) {
        return getCachedBitmap(url);
    }

    /** 为列表加载图片, 取到后刷新 adapter; 同 loadUrlForAdapter */
    public static void loadBitmap(String url, BaseAdapter adapter) {
        loadUrlForAdapter(url, adapter);
    }

    /** 为列表加载图片, 取到后放进带该url tag的ImageView; 同 loadUrlIntoList */
    public static void loadBitmap(String url, ListView listView) {
        loadUrlIntoList(url, listView);
    }

    /** 同 loadUrlIntoList */
    public static void requestBitmap(String url, ListView listView) {
        loadUrlIntoList(url, listView);
    }

    /** 照片的缓存图片(内存或SD卡); 同 getCachedBitmap */
    public static Bitmap getImage(String url) {
        return getCachedBitmap(url);
    }

    /** 缩略图的缓存图片; 同 getCachedBitmap */
    public static Bitmap getThumbImage(String url) {
        return getCachedBitmap(url);
    }

    /** 这张图是否已缓存(内存或SD卡) */
    public static boolean containsImage(String url) {
        // An empty or null url is false without touching any cache; otherwise getCachedBitmap
        // runs, so a disk hit is decoded and promoted into bitmapCache as a side effect of this
        // check.
        return !TextUtils.isEmpty(url) && getCachedBitmap(url) != null;
    }

    /** 头像的缓存图片; 同 getCachedBitmap */
    public static Bitmap getHeadBitmap(String url) {
        return getCachedBitmap(url);
    }

    /** 为列表加载头像, 取到后刷新 adapter; 同 loadUrlForAdapter */
    public static void loadHeadBitmap(String url, BaseAdapter adapter) {
        loadUrlForAdapter(url, adapter);
    }

    /** 屏幕的分辨率等级 0-4; 同 getResolutionLevel */
    public static int getDensityLevel() {
        return getResolutionLevel();
    }

    /** 头像: 按较短边裁成圆形 */
    public static Bitmap toHeadBitmap(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        // The output is a square whose side is the shorter edge; e.g. a 200x100 bitmap gives a
        // 100x100 result.
        int size = Math.min(bmp.getWidth(), bmp.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(out);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        // The opaque anti-aliased circle serves as a mask for the bitmap drawn next.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN is set only after the circle is drawn, so the bitmap is kept only where the
        // circle is and the corners stay transparent; set before the circle, the circle would be
        // masked against an empty canvas and the result would be empty.
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        // Negative offsets center the longer edge; for 200x100 the x offset is -50, so the middle
        // 100 columns remain.
        canvas.drawBitmap(bmp, (size - bmp.getWidth()) / 2f, (size - bmp.getHeight()) / 2f, paint);
        return out;
    }

    /**
     * Same circular crop as toHeadBitmap; null in gives null out.
     */
    public static Bitmap toRoundBitmap(Bitmap bmp) {
        return toHeadBitmap(bmp);
    }

    /**
     * 获取本地缓存图片，包含内存中与SDCard
     * 
     * @param url
     * @return
     */
    public static Bitmap getCachedBitmap(String url) {

        // Memory is tried first; on a miss with diskReadEnabled, loadFromDisk is tried and a hit
        // is promoted through cacheBitmap, which may clear the whole cache first. A miss on both
        // returns null and nothing is remembered, so the disk is queried again on the next call.
        Bitmap bmp = (Bitmap) bitmapCache.get(url);
        if (bmp == null && diskReadEnabled) {
            if ((bmp = loadFromDisk(url)) != null) {
                cacheBitmap(url, bmp);
            } else {
                bmp = null;
            }
        }
        return bmp;
    }

    /**
     * 内存中或本机有该Url的图片
     */
    public static boolean hasCachedBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only keys are checked: a true result can still be followed by null from getCachedBitmap,
        // because isOnDisk looks at the hash set without reading or decoding the stored data.
        return bitmapCache.containsKey(url) || (diskReadEnabled && isOnDisk(url));
    }

    /**
     * 只获取内存中的图片
     * 
     * @param url
     * @return
     */
    public static Bitmap getMemoryBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Never reads the disk or changes any cache; the log calls only record a hit or a miss.
        Bitmap bmp = (Bitmap) bitmapCache.get(url);
        if (bmp != null) {
            Methods.log(null, "tag", "缓存中的图片不为空");
        } else {
            Methods.log(null, "tag", "缓存中的图片等于空");
        }
        return bmp;
    }

    /**
     * 存储内存中的图片
     * 
     * @param url
     * @param bitmap
     */
    public static synchronized void cacheBitmap(String url, Bitmap bitmap) {

        // Overflow drops every bitmap and also forgets pending adapter and view requests, so a url
        // still downloading can be requested again, and its task later removes a key that is
        // already gone.
        if (bitmapCache.size() > maxMemoryCacheSize) {
            bitmapCache.clear();
            pendingRequests.clear();
        }
        bitmapCache.put(url, bitmap);
    }

    // 清空所有缓存
    public static void clearCache() {
        // Clearing diskCacheKeys makes isOnDisk and both disk loaders report nothing for any url
        // until markOnDisk is called again; the stored image data itself is not deleted here.
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
        if (secondaryBitmapCache != null) {
            secondaryBitmapCache.clear();
        }
        if (pendingRequests != null) {
            pendingRequests.clear();
        }
        if (loadingUrls != null) {
            loadingUrls.clear();
        }
        if (diskCacheKeys != null) {
            diskCacheKeys.clear();
        }
    }

    /**
     * 加载头像，以url方式
     * 
     * @param imageView
     * @param userId
     */
    public static synchronized void loadThumbnail(long userId, ImageView imageView) {
        // Requests one head url list for the user; AvatarResponse picks a tiny_url from it and
        // shows that image from cache or by a plain download, which does not cache it in memory.
        ServiceProvider.getUserHeadUrls(userId, 1, new AvatarResponse(imageView));
    }

    /**
     * 向Adapter注册加载图片请求
     * 
     * @param id
     * @param adapter
     */
    public static synchronized void loadAdapterImage(long id, BaseAdapter adapter) {

        // The dedup key is the url getImageUrl gives for the id, the same key AdapterIdTask caches
        // under and removes, so the bitmap can be read back with getCachedBitmap(getImageUrl(id)).
        // Id 0 is never requested.
        if (loadEnabled && id != 0 && !pendingRequests.containsKey(ServiceProvider.getImageUrl(id))) {
            pendingRequests.put(ServiceProvider.getImageUrl(id), null);
            ServiceProvider.requestImage(id, new AdapterIdResponse(id, adapter), 0);
        }
    }

    // 按图片id加载小图片到ImageView
    public static synchronized void loadThumbnailImage(long id, long ownerId, int level, ImageView view) {
        // Requests photo metadata; ThumbnailResponse is built with level 0, so ThumbnailTask asks
        // getSizedUrl for the level-0 form of the img url.
        ServiceProvider.getPhoto(ownerId, id, 1, 1, new ThumbnailResponse(0, view), false);
    }

    // 按图片id（带类型参数）加载图片到ImageView
    public static synchronized void loadImageWithType(long id, long ownerId, int level, ImageView view, String type) {
        // Same flow as loadThumbnailImage, with the type string passed to the metadata request and
        // ImageWithTypeTask handling the reply at level 0.
        ServiceProvider.getPhotoWithType(ownerId, id, 1, 1, type, new ImageWithTypeResponse(0, view), false);
    }

    // 按图片id加载大图片到ImageView
    public static synchronized void loadLargeImage(long id, long ownerId, int level, ImageView view, String type) {
        // LargeImageResponse keeps the caller's level, which LargeImageTask uses to choose between
        // img_origin and img_large and to size the url.
        ServiceProvider.getPhotoDetail(0L, ownerId, id, 1, 1, 0, type, new LargeImageResponse(level, view), false);
    }

    /**
     * 向Adapter注册加载图片请求
     * 
     * @param url
     * @param adapter
     */
    public static synchronized void loadUrlForAdapter(String url, BaseAdapter adapter) {
        // Null, empty or already pending urls are ignored; the url stays pending until
        // AdapterUrlTask runs, which happens only when the reply is a JSON object.
        if (loadEnabled && url != null && !url.equals("") && !pendingRequests.containsKey(url)) {
            pendingRequests.put(url, null);
            ServiceProvider.downloadImage(url, new AdapterUrlResponse(url, adapter));
        }
    }

    /**
     * 直接进行的Url到Imageview加载
     * 
     * @param url
     * @param imageView
     */
    public static synchronized void loadUrlIntoView(String url, ImageView imageView) {
        // Shares pendingRequests with the adapter loads, so a url already pending for an adapter
        // is not loaded into this view, and the reverse.
        if (loadEnabled && url != null && !url.equals("") && !pendingRequests.containsKey(url)) {
            pendingRequests.put(url, null);
            ServiceProvider.downloadImage(url, new ViewUrlResponse(url, imageView));
        }
    }

    /**
     * 向ListView注册加载图片请求
     * 
     * @param url
     * @param listView
     */
    public static synchronized void loadUrlIntoList(String url, ListView listView) {
        // Dedup uses loadingUrls rather than pendingRequests and the download passes request type
        // 1; ListImageTask finds the target view by a tag equal to this url.
        if (!loadEnabled || loadingUrls.contains(url)) {
            return;
        }
        loadingUrls.add(url);
        ServiceProvider.downloadImage(url, new ListImageResponse(listView), 1);
    }

    // 向想要回调的接口注册加载图片请求
    public static synchronized void loadUrlWithCallback(String url, INetResponse response) {
        // The caller's response receives the reply directly; the url stays in loadingUrls, and
        // repeat calls for it are skipped, until it is removed from that set or the set is
        // cleared.
        if (!loadEnabled || loadingUrls.contains(url)) {
            return;
        }
        loadingUrls.add(url);
        ServiceProvider.downloadImage(url, response);
    }

    // 获取未压缩的图片
    public static Bitmap getSecondaryBitmap(String url) {
        // Same promote-on-hit pattern as getCachedBitmap but against secondaryBitmapCache, and the
        // disk is tried whatever diskReadEnabled says.
        Bitmap bmp = (Bitmap) ImagePool.secondaryBitmapCache.get(url);
        if (bmp == null) {
            // 读取当前的图片，为下次保存
            if ((bmp = loadFromDisk(url)) != null) {
                cacheSecondaryBitmap(url, bmp);
            } else {
                bmp = null;
            }
        }
        return bmp;
    }

    public static synchronized void cacheSecondaryBitmap(String url, Bitmap bmp) {

        // Overflow also empties loadingUrls, so list loads still in flight can be started again
        // for the same url.
        if (secondaryBitmapCache.size() > maxSecondaryCacheSize) {
            secondaryBitmapCache.clear();
            loadingUrls.clear();
        }
        secondaryBitmapCache.put(url, bmp);
    }

    /**
     * 将加载到本地的Url统计起来
     * 
     * @param key
     */
    public static void markOnDisk(String key) {
        // Only the String form of key.hashCode() is stored, e.g. a url whose hashCode is -42 is
        // kept as "-42"; isOnDisk and both disk loaders compare in that form. A null key throws
        // NullPointerException.
        diskCacheKeys.add(String.valueOf(key.hashCode()));
    }

    /**
     * 该Url的是否在本机
     * 
     * @param key
     * @return
     */
    public static boolean isOnDisk(String key) {
        // Null or empty keys are never on disk; otherwise this is only a set lookup with no
        // storage access.
        if (!TextUtils.isEmpty(key)) {
            String hash = String.valueOf(key.hashCode());
            return diskCacheKeys.contains(hash);
        } else {
            return false;
        }
    }

    /**
     * Loads the specified cached image from the disk
     * 
     * @param key
     *            imageUrl
     * @return
     */
    public static Bitmap loadFromDisk(String key) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String hash = String.valueOf(key.hashCode());
        // The hash set gates the DAO: a url never passed to markOnDisk returns null without any
        // DAO call.
        if (!diskCacheKeys.contains(hash)) {
            return null;
        }

        try {
            PicDAO picDao = (PicDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC);
            // A FileNotFoundException here is caught below, which asks the DAO to delete that
            // url's record and returns null.
            byte[] data = picDao.getImageData(key);

            if (data != null) {
                // Null data or an undecodable blob falls through to null without deleting
                // anything; only FileNotFoundException triggers the cleanup.
                Bitmap image = Methods.decodeBitmap("ServiceProvider", data);

                if (image != null) {
                    return image;
                }
            }
        } catch (FileNotFoundException e) {
            // 数据库中没有该url的对应图片数据代表这记录需要清除
            try {
                PicDAO picDao = (PicDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC);
                picDao.delUnrelatedImgData(key);
            } catch (NotFoundDAOException e1) {
                e1.printStackTrace();
            }
            return null;
        } catch (NotFoundDAOException e) {
            // A NotFoundDAOException from the first DAO lookup is treated as a plain miss.
            return null;
        }
        return null;
    }

    /**
     * Same gating and cleanup as loadFromDisk; the only difference is that bytes are decoded with
     * Methods.decodeRawBitmap instead of Methods.decodeBitmap.
     */
    public static Bitmap loadFromDiskRaw(String key) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String hash = String.valueOf(key.hashCode());
        if (!diskCacheKeys.contains(hash)) {
            return null;
        }
        try {
            PicDAO picDao = (PicDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC);
            byte[] data = picDao.getImageData(key);

            if (data != null) {
                Bitmap image = Methods.decodeRawBitmap(data);

                if (image != null) {
                    return image;
                }
            }

        } catch (FileNotFoundException e) {
            try {
                PicDAO picDao = (PicDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC);
                picDao.delUnrelatedImgData(key);
            } catch (NotFoundDAOException e1) {
                e1.printStackTrace();
            }
            return null;
        } catch (NotFoundDAOException e) {
            return null;
        }
        return null;
    }

    /**************************************************************************/
    static Handler handler = new Handler();

    // 向控件置图片
    private static void fetchImageIntoView(ImageView view, String url, int requestType) {
        // Fallback download for the avatar and id-based tasks; PlainImageTask only sets the view,
        // so nothing on this path caches the bitmap or marks the url on disk.
        ServiceProvider.downloadImage(url, new PlainImageResponse(view), requestType);
    }

    /** 头像加载 **/
    final static class AvatarResponse implements INetResponse {

        final ImageView view;

        AvatarResponse(ImageView v) {
            view = v;
        }

        /**
         * Replies that are not JSON objects or not successful are dropped before anything is
         * posted, so AvatarTask only sees successful objects.
         */
        @Override
        public final void onResponse(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject) {
                final JsonObject object = (JsonObject) response;
                if (!Methods.isSuccessResponse(request, object)) {
                    return;
                }
                // handler was created with new Handler() during class initialization, so this task
                // runs on the looper of the thread that first loaded ImagePool, where
                // setImageBitmap is then called.
                handler.post(new AvatarTask(this, object));
            }
        }

    }

    /**
     * Reads url_list and keeps the user_urls.tiny_url of the last entry, since each loop pass
     * overwrites temp, then shows that url from cache or downloads it.
     */
    static class AvatarTask implements Runnable {

        private AvatarResponse outer;
        private JsonObject object;

        AvatarTask(AvatarResponse response, JsonObject o) {
            outer = response;
            object = o;
        }

        public void run() {
            JsonArray urls = object.getJsonArray("url_list");
            String temp = "";
            if (urls != null && urls.size() > 0) {
                int size = urls.size();
                for (int i = 0; i < size; i++) {
                    JsonObject link = (JsonObject) urls.get(i);
                    JsonObject origin_url = link.getJsonObject("user_urls");
                    temp = origin_url.getString("tiny_url");
                }
            }

            // getCachedBitmap also promotes a disk hit into memory; on a miss the download uses
            // request type 0, while the id-based tasks use 1.
            Bitmap bmp = getCachedBitmap(temp);
            if (bmp != null) {
                outer.view.setImageBitmap(bmp);
            } else {
                fetchImageIntoView(outer.view, temp, 0);
            }

        }
    }

    /** 大图片加载 **/
    final static class LargeImageResponse implements INetResponse {

        final int level;
        final ImageView view;

        LargeImageResponse(int lvl, ImageView v) {
            level = lvl;
            view = v;
        }

        @Override
        public final void onResponse(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject) {
                final JsonObject object = (JsonObject) response;

                if (!Methods.isSuccessResponse(request, object)) {
                    return;
                }
                handler.post(new LargeImageTask(this, object));
            }
        }

    }

    /**
     * Picks the large or original image url from the photo detail reply, sizes it for the stored
     * level, then shows it from disk or downloads it.
     */
    static class LargeImageTask implements Runnable {

        private LargeImageResponse outer;
        private JsonObject object;

        LargeImageTask(LargeImageResponse response, JsonObject o) {
            outer = response;
            object = o;
        }

        public void run() {

            String url;
            if (outer.level < 3) {

                url = object.getString("img_head");
            } else {

                url = object.getString("img_main");

            }

            // The url used is img_origin at level 4 and img_large at any other level; e.g. level 2
            // shows the level-2 sized img_large url.
            if (outer.level == 4) {
                url = object.getString("img_origin");
            } else {
                url = object.getString("img_large");
            }
            url = ServiceProvider.getSizedUrl(url, outer.level);
            // Only the disk is checked here, not bitmapCache, and a disk hit is shown without
            // being promoted to memory.
            Bitmap bmp = loadFromDisk(url);
            if (bmp != null) {
                outer.view.setImageBitmap(bmp);
            } else {
                fetchImageIntoView(outer.view, url, 1);
            }
        }

    }

    /** 图片（带类型参数）加载 **/
    final static class ImageWithTypeResponse implements INetResponse {
        final int level;
        final ImageView view;

        ImageWithTypeResponse(int lvl, ImageView v) {
            level = lvl;
            view = v;
        }

        @Override
        public final void onResponse(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject) {
                final JsonObject object = (JsonObject) response;
                if (!Methods.isSuccessResponse(request, object)) {
                    return;
                }
                handler.post(new ImageWithTypeTask(this, object));
            }
        }

    }

    /**
     * Same flow as ThumbnailTask for replies to the typed photo request: sized img url, disk, else
     * a plain download with request type 1.
     */
    static class ImageWithTypeTask implements Runnable {
        private ImageWithTypeResponse outer;
        private JsonObject object;

        ImageWithTypeTask(ImageWithTypeResponse response, JsonObject o) {
            outer = response;
            object = o;
        }

        public void run() {
            String url = object.getString("img");
            url = ServiceProvider.getSizedUrl(url, outer.level); // 根据image level取得不同的url
            Bitmap bmp = loadFromDisk(url);
            if (bmp != null) {
                outer.view.setImageBitmap(bmp);
            } else {
                fetchImageIntoView(outer.view, url, 1);
            }
        }
    }

    /**
     * Resolves the img url at the response's level, shows a disk hit directly without caching it
     * in memory, and otherwise downloads it with request type 1.
     */
    static class ThumbnailTask implements Runnable {
        private ThumbnailResponse outer;
        private JsonObject object;

        ThumbnailTask(ThumbnailResponse response, JsonObject o) {
            outer = response;
            object = o;
        }

        public void run() {

            String url = object.getString("img");

            url = ServiceProvider.getSizedUrl(url, outer.level); // 根据image level取得不同的url
            Bitmap bmp = loadFromDisk(url);
            if (bmp != null) {
                outer.view.setImageBitmap(bmp);
            } else {
                fetchImageIntoView(outer.view, url, 1);
            }
        }

    }

    /** 小图片加载 **/
    final static class ThumbnailResponse implements INetResponse {
        final int level;
        final ImageView view;

        ThumbnailResponse(int lvl, ImageView v) {
            level = lvl;
            view = v;
        }

        @Override
        public final void onResponse(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject) {
                final JsonObject object = (JsonObject) response;
                if (!Methods.isSuccessResponse(request, object)) {
                    return;
                }
                handler.post(new ThumbnailTask(this, object));
            }
        }

    }

    /** PLAIN VIEW **/
    final static class PlainImageResponse implements INetResponse {

        final ImageView view;

        PlainImageResponse(ImageView v) {
            view = v;
        }

        @Override
        public final void onResponse(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject) {
                JsonObject object = (JsonObject) response;
                if (!Methods.isSuccessResponse(request, object)) {
                    return;
                }
                handler.post(new PlainImageTask(this, object));
            }
        }

    }

    /**
     * Decodes the img bytes of a download reply and sets them on the view; it ignores
     * refreshEnabled and writes to no cache.
     */
    static class PlainImageTask implements Runnable {

        private PlainImageResponse outer;
        private JsonObject object;

        PlainImageTask(PlainImageResponse response, JsonObject o) {
            outer = response;
            object = o;
        }

        public void run() {

            byte[] data = object.getBytes("img");
            if (data != null) {
                Bitmap bmp = Methods.decodeBitmap(this, data);
                bmp = validateBitmap(bmp);
                if (bmp != null) {
                    bmp = toDisplayBitmap(bmp);
                    outer.view.setImageBitmap(bmp);
                }
            }
        }

    }

    /** LIST VIEW IMAGE **/
    final static class ListImageResponse implements INetResponse {
        final ListView listView;

        ListImageResponse(ListView l) {
            listView = l;
        }

        @Override
        public final void onResponse(INetRequest request, JsonValue response) {
            // Success is checked inside the task, so the url can still leave loadingUrls on
            // failure; a non-object reply posts nothing and leaves the url in loadingUrls.
            if (response instanceof JsonObject) {
                handler.post(new ListImageTask(this, response, request));
            }
        }

    }

    static class ListImageTask implements Runnable {

        private ListImageResponse outer;
        private JsonValue value;
        private INetRequest request;

        ListImageTask(ListImageResponse response, JsonValue v, INetRequest r) {
            outer = response;
            value = v;
            request = r;
        }

        public void run() {
            // The cast cannot fail because onResponse posts only JsonObject replies.
            JsonObject object = (JsonObject) value;

            if (!Methods.isSuccessResponse(request, object)) {
                // Releasing the url on failure lets a later loadUrlIntoList retry it.
                ImagePool.loadingUrls.remove(request.getUrl());
                return;
            }

            byte[] body = object.getBytes("img");

            if (body != null) {
                Bitmap bmp = Methods.decodeBitmap("LayoutBuilder", body);
                if (bmp != null) {
                    // List images go to secondaryBitmapCache, keyed by the request's own url, and
                    // are read back with getSecondaryBitmap rather than getCachedBitmap.
                    cacheSecondaryBitmap(request.getUrl(), bmp);
                    if (refreshEnabled) {
                        // findViewWithTag compares with equals, so the row's ImageView tag must be
                        // an equal url String; a row whose tag now holds another url does not
                        // match and keeps its image.
                        ImageView targetView = (ImageView) outer.listView.findViewWithTag(request.getUrl());
                        if (targetView != null) {
                            targetView.setImageBitmap(bmp);
                        }
                    }
                }
            }

            // Reached on success and on empty or undecodable bodies alike, so every run of this
            // task releases the url.
            ImagePool.loadingUrls.remove(request.getUrl());
        }

    }

    /** VIEW URL 预置单通道图片 **/
    final static class ViewUrlResponse implements INetResponse {

        final ImageView view;
        final String url;

        ViewUrlResponse(String u, ImageView v) {
            url = u;
            view = v;
        }

        @Override
        public final void onResponse(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject) {
                handler.post(new ViewUrlTask(this, response, request));
            }
        }

    }

    static class ViewUrlTask implements Runnable {

        private ViewUrlResponse outer;
        private JsonValue value;
        private INetRequest request;

        ViewUrlTask(ViewUrlResponse response, JsonValue v, INetRequest r) {
            outer = response;
            value = v;
            request = r;
        }

        public void run() {
            JsonObject object = (JsonObject) value;

            if (Methods.isSuccessResponse(request, object)) {
                byte[] body = object.getBytes("img");

                if (body != null) {
                    Bitmap bmp = Methods.decodeBitmap(this, body);
                    bmp = validateBitmap(bmp);
                    if (bmp != null) {
                        // Cached under the url given at request time, the same key loadUrlIntoView
                        // put into pendingRequests.
                        cacheBitmap(outer.url, bmp);
                        if (refreshEnabled) {
                            outer.view.setImageBitmap(bmp);
                        }
                    }
                }
            }
            // Removed whether or not the reply succeeded, so a failed url can be requested again.
            ImagePool.pendingRequests.remove(outer.url);
        }

    }

    /** ADAPTER URL **/
    final static class AdapterUrlResponse implements INetResponse {

        final String url;
        final BaseAdapter adapter;

        AdapterUrlResponse(String u, BaseAdapter a) {
            url = u;
            adapter = a;
        }

        @Override
        public final void onResponse(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject) {
                handler.post(new AdapterUrlTask(this, response, request));
            }
        }

    }

    static class AdapterUrlTask implements Runnable {

        private AdapterUrlResponse outer;
        private JsonValue value;
        private INetRequest request;

        AdapterUrlTask(AdapterUrlResponse response, JsonValue v, INetRequest r) {
            outer = response;
            value = v;
            request = r;
        }

        public void run() {

            JsonObject object = (JsonObject) value;
            if (Methods.isSuccessResponse(request, object)) {
                byte[] body = object.getBytes("img");

                if (body != null) {
                    Bitmap bmp = Methods.decodeBitmap(this, body);
                    bmp = validateBitmap(bmp);
                    if (bmp != null) {
                        cacheBitmap(outer.url, bmp);
                        // The adapter is not given the bitmap; notifyDataSetChanged only triggers
                        // a rebind, and the bitmap is reachable through bitmapCache under
                        // outer.url.
                        if (refreshEnabled && outer.adapter != null) {
                            outer.adapter.notifyDataSetChanged();
                        }
                    }

                }
            }

            // Removed on every run, success or not, which frees the url for a new
            // loadUrlForAdapter.
            ImagePool.pendingRequests.remove(outer.url);
        }

    }

    /** ADAPTER IMAGE **/
    final static class AdapterIdResponse implements INetResponse {

        final long id;
        final BaseAdapter adapter;

        AdapterIdResponse(long i, BaseAdapter a) {
            id = i;
            adapter = a;
        }

        @Override
        public final void onResponse(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject) {
                handler.post(new AdapterIdTask(this, response, request));
            }
        }

    }

    static class AdapterIdTask implements Runnable {

        private AdapterIdResponse outer;
        private JsonValue value;
        private INetRequest request;

        AdapterIdTask(AdapterIdResponse response, JsonValue v, INetRequest r) {
            outer = response;
            value = v;
            request = r;
        }

        public void run() {

            JsonObject object = (JsonObject) value;
            byte[] body;
            if (Methods.isSuccessResponse(request, object)) {
                body = object.getBytes("img");

                if (body != null) {
                    Bitmap bmp = Methods.decodeBitmap(this, body);

                    bmp = validateBitmap(bmp);
                    if (bmp != null) {
                        // getImageUrl(outer.id) is computed again here and for the removal below;
                        // it must give the same url as in loadAdapterImage, or the pending entry
                        // is not removed and the adapter cannot find the bitmap.
                        cacheBitmap(ServiceProvider.getImageUrl(outer.id), bmp);
                        if (refreshEnabled && outer.adapter != null) {
                            outer.adapter.notifyDataSetChanged();
                        }
                    }

                }
            }

            ImagePool.pendingRequests.remove(ServiceProvider.getImageUrl(outer.id));

        }

    }

}
