/*
 * Image lookup handler with two paths. getBitmap reads only the in-memory ImagePool, while
 * loadBitmap goes to disk through the picture DAO and decodes the stored bytes. Both paths return
 * null on a miss. Disk reads depend on the key set in ImagePool.diskCacheKeys, which ties this
 * handler to ImagePool's state.
 */
package com.meltavex.mobile.android.pool;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.utils.Methods;

import java.io.FileNotFoundException;

public class BitmapCahcheHandler implements ObjectNotFoundHandler {

    /**
     * 是否被缓存
     */
    private static boolean isCached(String url) {
        // The key is the decimal string of the URL's hashCode, so two URLs with equal hashes share
        // one key.
        String image_cache_key = String.valueOf(url.hashCode());
        return ImagePool.diskCacheKeys.contains(image_cache_key);
    }

    /**
     * bitmap 缓存加载
     */
    private static Bitmap loadCachedBitmap(String url) {
        String cacheKey = String.valueOf(url.hashCode());
        Bitmap bitmapCache = null;
        // The key set is checked first, so an uncached URL never reaches the DAO.
        if (ImagePool.diskCacheKeys.contains(cacheKey)) {
            try {
                // load
                byte[] imageData = ((PicDAO) DAOFactory.getInstance().getDAO(
                        DAOTYPE.PIC)).getImageData(url);
                if (imageData != null) {
                    bitmapCache = Methods.decodeBitmap("ServiceProvider", imageData);
                    if (bitmapCache != null) {
                        return bitmapCache;
                    }
                }
            } catch (FileNotFoundException e) {
                try {
                    ((PicDAO) DAOFactory.getInstance().getDAO(DAOTYPE.PIC))
                            .delUnrelatedImgData(url);
                } catch (NotFoundDAOException e1) {
                    e1.printStackTrace();
                }
            } catch (NotFoundDAOException e) {
            }
        }
        return null;
    }

    /**
     * 缓存中没有时从本地图片库加载
     */
    @Override
    public final Bitmap loadBitmap(String url) {
        return loadCachedBitmap(url);
    }

    @Override
    public final Bitmap getBitmap(String url) {
        Bitmap bitmap = null;

        // Only the memory cache is consulted here, never the disk.
        if (ImagePool.hasCachedBitmap(url)) {
            bitmap = ImagePool.getCachedBitmap(url);
        }

        if (bitmap != null) {
            return bitmap;
        }

        return null;
    }

}
