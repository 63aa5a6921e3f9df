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
	 * Runs on the main looper, so callbacks reach the UI thread whichever thread posts. arg1 of -1
	 * means all work is over and 0 means it failed. Other values are ignored.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()){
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
		// Nothing to copy if either path is null or both name the same file.
		if(thumb == null || origin == null || thumb.equals(origin))
			return;
		try{
			ExifInterface exif = new ExifInterface(origin);
			ExifUtil u = new ExifUtil(thumb);
			// Copies the thumb's Exif first, so the orientation and size set below come from
			// origin and override the copied values.
			u.readExif().copyTo(exif);
			
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// Reads only the dimensions without allocating pixels. outWidth and outHeight stay -1
			// if the file cannot be decoded.
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(origin, opt);
			
			// 1 is the EXIF value for normal orientation.
			exif.setAttribute(ExifInterface.TAG_ORIENTATION,"1");
			exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH,opt.outWidth + "");
			exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH,opt.outHeight+ "");
			// Nothing is written to the file until saveAttributes. An IOException before or during
			// the save leaves origin unchanged on disk.
			exif.saveAttributes();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	
    public static final String getTempImagePath(int id) {
        return getImageCacheDir() + "temp" + id + ".jpg";
    }
    
    public static final String getImageCacheDir() {
       
        Context context = RenrenApplication.getContext();
        // Prefers the external cache, falls back to the internal cache, and returns null only when
        // both are unavailable.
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
        
        // The .nomedia file keeps the media scanner from indexing cached images. Parent
        // directories are created first because createNewFile needs them to exist.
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
    
    public static final String getSavePath(long imageId, boolean isIntelligentCompress) {
        if(isIntelligentCompress){
            return getImageCacheDir() + imageId + "_intelligent_save.jpg";
        }
        return getImageCacheDir() + imageId + "_save.jpg";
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


    /**
     * Deletes only paths under the image cache directory; others are ignored. imageUrl must not be
     * null.
     */
    public static final void deleteCachedImage(String imageUrl) {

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

        // Matches external images by their exact file path in _data.
        Uri imgUri = MediaStore.Images.Media.getContentUri("external");      
        String where = "_data = ? ";  

        ContentResolver contentResolver = context.getContentResolver();  

        Cursor cursor = MediaStore.Images.Media.query(contentResolver, imgUri,  

                projection, where, new String[] { imageFile }, null);  
        // When the cursor is empty, moveToNext just returns false and the method returns -1.
        // Otherwise the id is read from the first row.
        cursor.moveToNext(); 
        if(cursor.getCount()==0){
            cursor.close();
            return -1;
        }
        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
        int ImageId = cursor.getInt(index);
        cursor.close();
        return ImageId;  

    } 
}
