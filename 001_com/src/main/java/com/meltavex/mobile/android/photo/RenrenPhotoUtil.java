/*
 * Static helpers for photo pages: they classify an image URL by its suffix, rebuild a URL with a
 * size path segment before its last component, create timestamped files in the save folder, and
 * write a bitmap there as JPEG. getImageUrlType forwards to getImageType, and buildImageUrl
 * forwards to getScaledImageUrl after guarding input that getScaledImageUrl cannot take. Apart
 * from the constants, no state is kept.
 */
package com.meltavex.mobile.android.photo;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.publisher.BitMapUtil;
import com.meltavex.mobile.android.utils.Methods;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class RenrenPhotoUtil {
	
	private static final String TAG = "RenrenPhotoUtil";
	public static final int TYPE_EMPTY = -1;
	public static final int TYPE_OTHER = 0;
	public static final int TYPE_GIF = 1;
	
	public static final String SEPARATOR = "/";
	public static final String SIZE_240_PREFIX = "/p/m2w240hq85lt_";
	public static final String SIZE_480_PREFIX = "/p/m2w480hq85lt_";
	public static final String SIZE_640_PREFIX = "/p/m2w640hq85lt_";
	public static final String SIZE_720_PREFIX = "/p/m2w720hq85lt_";
	
	public static final float MIN_RATIO = 0.3f;
	public static final float LONG_IMAGE_RATIO = (float) 10 / 3;
	
	public static final String GIF_SUFFIX = ".gif";


	public static final String SAVE_DIR = Methods.getImageSaveDir(null) + "/";
	/** The save folder under the name the photo pages use (same as SAVE_DIR). */
	public static final String savePath = SAVE_DIR;

	/** Same as getImageType. */
	public static int getImageUrlType(String imgURL) {
		return getImageType(imgURL);
	}

	/** getScaledImageUrl for a URL with a path; an empty URL or one without "/" comes back as is. */
	public static String buildImageUrl(String imageUrl, int imageWidth, int imageHeight) {
		// Without this guard, getScaledImageUrl would call substring with an end index of -1 and
		// throw, so null, empty and slash-free URLs come back unchanged.
		if (TextUtils.isEmpty(imageUrl) || imageUrl.lastIndexOf(SEPARATOR) < 0) {
			return imageUrl;
		}
		return getScaledImageUrl(imageUrl, imageWidth, imageHeight);
	}

	/** Same as createSaveFile. */
	public static File getSaveFile() {
		return createSaveFile();
	}


	
	public static int getImageType(String imgURL) {
		if (TextUtils.isEmpty(imgURL)) {
			return TYPE_EMPTY;
		} else if (imgURL.toLowerCase().endsWith(GIF_SUFFIX)) {
			return TYPE_GIF;
		} else {
			return TYPE_OTHER;
		}
	}
	
    /**
     * 在保存目录中为下载的照片创建一个文件（jpg）
     */
    public static File createSaveFile(){
        File file = new File(SAVE_DIR);
        if(!file.exists())file.mkdirs();
        // The name comes from the current time in milliseconds, so two calls in the same
        // millisecond return the same path; only the folder is created here, not the file.
        String fileName = "renren" + "_" + System.currentTimeMillis() + ".jpg";
        return new File(file, fileName);
    }

    /**
     * 在保存目录中创建一个临时gif文件
     */
    public static File createTempGifFile(){
        File file = new File(SAVE_DIR);
        if(!file.exists())file.mkdirs();
        String tempFileName = "renren" + "_" + System.currentTimeMillis() + GIF_SUFFIX;
        return new File(file, tempFileName);
    }
    
    public static String getScaledImageUrl(String ImageUrl, int imageWidth , int imageHeight){
        Log.d(TAG, "getImageDownloadUrLWithScale url = " + ImageUrl + " imageWidth = " + imageWidth+" imageHeight = "+imageHeight);
        String IMAGE_PREFIX = RenrenPhotoUtil.SEPARATOR;
        String url = ImageUrl;
        String exceptSourceUrl;
        String sourceUrl;
        // Splits at the last "/": for "a/b/c.jpg", exceptSourceUrl is "a/b" and sourceUrl is
        // "c.jpg", and the default bare-separator prefix rebuilds the input unchanged.
        exceptSourceUrl = url.substring(0, url.lastIndexOf(RenrenPhotoUtil.SEPARATOR));
        sourceUrl = url.substring(exceptSourceUrl.length() + 1);
        if (NewsfeedImageHelper.shouldUseLowQuality()) {
            IMAGE_PREFIX = RenrenPhotoUtil.SIZE_720_PREFIX;
        }
        if(imageWidth > 0 && imageHeight > 0 ){
            float imagRadio = (float)imageWidth / (float)imageHeight;                   
            // Images at least 10/3 as wide as tall keep the bare separator even in low-quality
            // mode; 1200x300 gives a ratio of 4 and returns the original URL. A zero or negative
            // size skips this check.
            if (imagRadio >= RenrenPhotoUtil.LONG_IMAGE_RATIO) {
                Log.d(TAG, "getImageDownloadUrLWithScale \u5bbd\u56fe   return \u539furl");
                IMAGE_PREFIX = RenrenPhotoUtil.SEPARATOR;
            }
        }
        
        String path = exceptSourceUrl + IMAGE_PREFIX + sourceUrl;
        Log.d(TAG, "getImageDownloadUrLWithScale result = " + path);
        return path;
    }

	
	public static String saveBitmap(Bitmap bm, String picName) {
		String filePath = null;
		BufferedOutputStream fos = null;
		String storageDir = Methods.getImageSaveDir(null); 
		File baseDir = new File(storageDir);
        if (!baseDir.exists())  
        	baseDir.mkdirs();  
        // picName is appended straight to the folder string, so it must carry any separator the
        // folder string lacks; an existing file of that name is deleted first.
        File file = new File(storageDir + picName);
        if (file.exists())  
            file.delete();
		try {
			fos = new BufferedOutputStream(new FileOutputStream(file));
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			// filePath is set only once the stream has opened, so a FileNotFoundException makes
			// the method return null.
			filePath = storageDir + picName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Both calls run on every path, so the caller must not use the bitmap after passing it
			// in.
			Methods.closeQuietly(fos);
			BitMapUtil.recycleBitmap(bm);
		}
		return filePath;
	}
}
