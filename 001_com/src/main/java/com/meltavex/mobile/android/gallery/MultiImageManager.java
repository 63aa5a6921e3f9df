/*
 * Builds paths inside one image cache directory and makes upload-ready copies of photos. Every
 * path helper calls getImageCacheDir, which picks the external cache, falls back to the internal
 * one, and ensures an image folder holding a .nomedia file. compressImage decodes a photo within a
 * wifi-dependent long-side limit, turns it upright and scales it down if it is still too large. It
 * saves the result under getSavePath and can carry the source Exif over via copyExifAndSetSize;
 * the instance wrappers fall back to the source path when it returns null. Static helpers look up
 * MediaStore ids, clear the cache, and record network and storage checks in static flags.
 */
package com.meltavex.mobile.android.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.ExifUtil;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;
import java.io.IOException;

/**
 * 图片缓存路径及 Exif 信息处理
 *
 */
public class MultiImageManager {

	private static final String TAG = "MultiImageManager";
	private OnAllProcessOverCallback callback;	
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread sends. arg1 -1
	 * calls onAllProcessOver and 0 calls onProcessFailed; other values, or a null callback, do
	 * nothing.
	 */
	Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public final void handleMessage(Message msg){
			if (msg.arg1 == -1){
				if(callback != null)
					callback.onAllProcessOver();
			} else if (msg.arg1 == 0){
				if(callback != null)
					callback.onProcessFailed();
			}
		}
	};
	
	/**
	 * Makes the compressed, upright cache copy of path under id (see compressImage). A photo that
	 * can't be read or written is reported to the handler as a failure (arg1 0).
	 */
	final String createCacheImage(int id, String path) {
		// The int id becomes the cache name, intelligent is false and Exif is kept, so the copy
		// lands at <cache dir>/image/<id>_save.jpg. The size limit follows the current wifi state.
		String saved = compressImage(id, path, Methods.isWifi(RenrenApplication.getContext()), true, false);
		if (saved == null) {
			Message message = Message.obtain();
			message.arg1 = 0;
			handler.sendMessage(message);
		}
		return saved;
	}

	public interface OnAllProcessOverCallback{
		public void onAllProcessOver();
		public void onProcessFailed();
	}
	
	/**
	 * 将源图片的 Exif 信息复制到目标图片，并写入目标图片的实际尺寸
	 * @param thumb 源图片路径
	 * @param origin 目标图片路径
	 */
	public static void copyExifAndSetSize(String thumb, String origin){
		// Equal paths return early, so a file never has its Exif copied onto itself; only
		// IOException is caught.
		if(thumb == null || origin == null || thumb.equals(origin))
			return;
		try{
			ExifInterface exif = new ExifInterface(origin);
			ExifUtil u = new ExifUtil(thumb);
			u.readExif().copyTo(exif);
			
			// inJustDecodeBounds reads only the header, so the target's real pixel size is written
			// without loading the bitmap.
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(origin, opt);
			
			// The target is expected to be upright already, as compressImage produces it; keeping
			// the source's orientation tag would rotate it again.
			exif.setAttribute(ExifInterface.TAG_ORIENTATION,"1");
			exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH,opt.outWidth + "");
			exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH,opt.outHeight+ "");
			exif.saveAttributes();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	
    /**
     * The int and long overloads produce the same form: id 7 gives <cache dir>/image/temp7.jpg.
     */
    public static final String getTempImagePath(int id) {
        return getImageCacheDir() + "temp" + id + ".jpg";
    }

    public static final String getTempImagePath(long id) {
        return getImageCacheDir() + "temp" + id + ".jpg";
    }
    
    /** 临时图片(getTempImagePath)的路径前缀：图片缓存目录下以temp开头的文件 */
    public static final String getTempDirPath() {
        return getImageCacheDir() + "temp";
    }

    /**
     * Returns a path ending in a separator, e.g. <external cache>/image/, so callers append file
     * names directly. It returns null only when both cache directories are unavailable.
     */
    public static final String getImageCacheDir() {
       
        Context context = RenrenApplication.getContext();
        File SdImageDir = context.getExternalCacheDir();
        File localImageCahce = context.getCacheDir();
        if (SdImageDir == null) { // 用户卡被拔出的时候，getExternalCacheDir返回的是空
            if (localImageCahce == null) {
                return null;
            }

            SdImageDir = localImageCahce;
        }
        String imageCacheDir = String.valueOf(SdImageDir) + File.separator
                + "image" + File.separator;
        
        // The .nomedia marker keeps the media scanner from indexing cached images. Whenever the
        // marker is missing, the image folder is created along with it.
        File tempFile = new File(imageCacheDir, ".nomedia");
        if (!tempFile.exists()) {
            tempFile.getParentFile().mkdirs();
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Methods.logException(e);
            }
        }

        return imageCacheDir;
    }
    
    public static final String getImagePath(long imageId) {
        return getImageCacheDir() + imageId + ".jpg";
    }
    
    public static final String getImagePathByName(String imageName) {
        return getImageCacheDir() + imageName + ".jpg";
    }
    
    /**
     * Id 42 gives 42_save.jpg, or 42_intelligent_save.jpg when intelligent, so both variants of
     * one id can coexist.
     */
    public static final String getSavePath(long imageId, boolean isIntelligentCompress) {
        if(isIntelligentCompress){
            return getImageCacheDir() + imageId + "_intelligent_save.jpg";
        }
        return getImageCacheDir() + imageId + "_save.jpg";
    }
	
    /** 清空图片缓存目录(保留 .nomedia) */
    public static final void clearCacheDirectory() {
        String dir = getImageCacheDir();
        // null means there is no cache directory, so there is nothing to clear.
        if (dir == null) {
            return;
        }
        deleteChildren(new File(dir));
    }

    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subdirectories are emptied first because File.delete removes only empty ones. A
            // .nomedia is kept at every level, so a subfolder holding one stays.
            if (child.isDirectory()) {
                deleteChildren(child);
                child.delete();
            } else if (!".nomedia".equals(child.getName())) {
                child.delete();
            }
        }
    }

    /**
     * 根据图片的路径删除本地保存的图片
     *
     * @param imgPath
     */
    private static final void deleteFile(String imgPath) {
        File file = new File(imgPath);
        if (file.exists()) {
            file.delete();
        }
    }


    public static final void deleteCachedImage(String imageUrl) {

        // Only files under the cache directory are deleted; any other path is left alone.
        if (!imageUrl.startsWith(getImageCacheDir())) {
            return;
        }

        deleteFile(imageUrl);
    }
	
    /**
     * 查询媒体库,获得图片的ID   
     * @param context 上下文
     * @param imageFile 相路径
     * @return -1 不在媒体库中
     *          正数 在媒体库的id
     */
    public static final int queryImageId(Context context,String  imageFile) {  

        String[] projection = new String[] { MediaStore.Images.Media._ID };  

        Uri imgUri = MediaStore.Images.Media.getContentUri("external");      
        String where = "_data = ? ";  

        ContentResolver contentResolver = context.getContentResolver();  

        // Matches the row whose _data column equals the exact file path among external images.
        Cursor cursor = MediaStore.Images.Media.query(contentResolver, imgUri,  

                projection, where, new String[] { imageFile }, null);  
        cursor.moveToNext(); 
        // No match returns -1; otherwise the _ID of the first row is read as an int.
        if(cursor.getCount()==0){
            cursor.close();
            return -1;
        }
        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
        int ImageId = cursor.getInt(index);
        cursor.close();
        return ImageId;  

    } 

    /**
     * Both aliases return the result of queryImageId unchanged.
     */
    public static final int getImageId(Context context, String imageFile) {
        return queryImageId(context, imageFile);
    }

    public static final int getImageIdByPath(Context context, String imageFile) {
        return queryImageId(context, imageFile);
    }

    /** isNetworkAvailable 最近一次检查时：有网络但没有连上 */
    public static boolean networkFailed = false;

    /** 当前是否有可用的网络连接 */
    public static boolean isNetworkAvailable() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RenrenApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // The flag is true only when an active network exists but is not connected; having no
        // network at all leaves it false.
        networkFailed = info != null && !connected;
        return connected;
    }

    /** isStorageAvailable 最近一次检查时：有存储卡 */
    public static boolean hasSdcard = false;

    /** 存储卡已挂载且剩余空间足够 */
    public static boolean isStorageAvailable() {
        // hasSdcard is refreshed on each call, and free space is checked only when storage is
        // mounted.
        hasSdcard = android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
        if (!hasSdcard) {
            return false;
        }
        return com.meltavex.mobile.android.video.utils.FileUtils.hasEnoughStorage();
    }

    /** 图片缓存目录下以 name 命名的 jpg 路径 */
    public static final String buildImagePath(String name) {
        return getImagePathByName(name);
    }

    /** 把原图的 Exif 信息带到新生成的图片上 */
    public static void copyImageAttributes(String oldPath, String newPath) {
        // The first path supplies the Exif and the second is rewritten, as in each wrapper below;
        // null or equal paths do nothing.
        copyExifAndSetSize(oldPath, newPath);
    }

    /** 原图生成新文件（加贴纸等）后，新文件沿用原图的 Exif 信息 */
    public static void updateImagePath(String oldPath, String newPath) {
        copyExifAndSetSize(oldPath, newPath);
    }

    /** 编辑后的图片沿用原图的 Exif 信息 */
    public static void linkEditedImage(String originalPath, String editedPath) {
        copyExifAndSetSize(originalPath, editedPath);
    }

    /** 美颜等处理生成的新文件替换原图时，沿用原图的 Exif 信息 */
    public static void replaceImagePath(String oldPath, String newPath) {
        copyExifAndSetSize(oldPath, newPath);
    }

    /** 保存编辑结果后，新文件沿用原图的 Exif 信息 */
    public static void updateEditedImage(String originalPath, String editedPath) {
        copyExifAndSetSize(originalPath, editedPath);
    }

    /**
     * Scales the photo down for upload and saves it as JPEG under getSavePath(imageId,
     * intelligent). On wifi the long side may be up to 2048 px, otherwise 1280 px. The EXIF
     * rotation is applied to the pixels; with keepExif the other EXIF data is copied over.
     * Returns the saved path, or null when the photo can't be read or written.
     */
    /**
     * The path to upload for srcPath: a compressed, upright copy, or srcPath itself when that
     * cannot be made. name is the cache name prefix (may be empty).
     */
    public final String prepareImagePath(String name, String srcPath, boolean isWifi, boolean keepExif) {
        // With no name, the id is the current time in milliseconds. Otherwise it is the hash of
        // name plus path masked to 31 bits (hash -5 becomes 2147483643), so the same name and
        // source reuse and overwrite one cache file.
        long imageId = System.currentTimeMillis();
        if (name != null && name.length() > 0) {
            imageId = (name + srcPath).hashCode() & 0x7fffffffL;
        }
        String compressed = compressImage(imageId, srcPath, isWifi, keepExif, false);
        return compressed != null ? compressed : srcPath;
    }

    /**
     * Like prepareImagePath, with imageId as the cache name: a compressed, upright copy of srcPath,
     * or srcPath itself when that cannot be made.
     */
    public final String processImage(Long imageId, String srcPath, boolean isWifi, boolean keepExif) {
        // imageId is unboxed here and intelligent is false; a failed compression returns the
        // untouched source path.
        String compressed = compressImage(imageId, srcPath, isWifi, keepExif, false);
        return compressed != null ? compressed : srcPath;
    }

    /** 压缩并保存一张图, 得到压缩后的路径; 压缩不成时用原图 */
    public final String compressAndSaveImage(long imageId, String srcPath, boolean isWifi, boolean keepExif,
            boolean intelligent) {
        // The only wrapper that passes intelligent through, which chooses the
        // _intelligent_save.jpg name.
        String compressed = compressImage(imageId, srcPath, isWifi, keepExif, intelligent);
        return compressed != null ? compressed : srcPath;
    }

    /** 同 processImage */
    public final String saveImage(long imageId, String srcPath, boolean isWifi, boolean keepExif) {
        return processImage(imageId, srcPath, isWifi, keepExif);
    }

    public static final String compressImage(long imageId, String srcPath, boolean isWifi, boolean keepExif,
            boolean intelligent) {
        // A null path, or one that is not a regular file, returns null before any decoding.
        if (srcPath == null || !new File(srcPath).isFile()) {
            return null;
        }
        int maxSide = isWifi ? 2048 : 1280;
        android.graphics.Bitmap bitmap = com.meltavex.mobile.android.img.ImageUtil.decodeFile(srcPath, maxSide, maxSide);
        if (bitmap == null) {
            return null;
        }
        bitmap = com.meltavex.mobile.android.img.ImageUtil.fixOrientation(srcPath, bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The decoded bitmap may still exceed the limit, so it is scaled by maxSide over the long
        // side: 4000x3000 at 1280 gives scale 0.32 and 1280x960. Each side stays at least 1 px.
        if (Math.max(width, height) > maxSide) {
            float scale = (float) maxSide / Math.max(width, height);
            android.graphics.Bitmap scaled = android.graphics.Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            // createScaledBitmap can hand back the same bitmap, which must not be recycled while
            // still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        String savePath = getSavePath(imageId, intelligent);
        // A failed write returns null, so the wrappers fall back to the source path.
        if (savePath == null || !com.meltavex.mobile.android.img.ImageUtil.saveBitmap(bitmap, savePath, true)) {
            return null;
        }
        // Exif is copied after saving because it is written into the saved file itself.
        if (keepExif) {
            copyExifAndSetSize(srcPath, savePath);
        }
        return savePath;
    }
}
