/*
 * Combines several on-screen views into one picture and writes picture data to storage.
 * captureBitmap draws an image view, an overlay layer and an optional caption, in that order, onto
 * a new bitmap of the given size. captureToJpeg passes that bitmap to compressToJpeg at quality 90
 * and recycles it, so callers get only bytes. saveDataToCacheFile writes such bytes to a
 * timestamp-named file in the application's cache directory. saveBitmapToFile writes a bitmap
 * straight to a given path.
 */
package com.meltavex.mobile.android.ui.emotion.privacyimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DoodleUtil {
	/**
	 * Encodes the bitmap into an in-memory buffer and returns its bytes, or null when an
	 * IOException is caught. The logged size uses integer division, so 150000 bytes shows as 146
	 * KB.
	 */
	public static byte[] compressToJpeg(Bitmap mBitmap,int quality) {
		
		ByteArrayOutputStream baos = null;
		byte[] data = null;
		
		try {
			baos = new ByteArrayOutputStream();
			mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			data = baos.toByteArray();
			
			baos.close();
			Log.d("size", "bitmap send size:"+data.length/1024+" KB");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return data;
	}
	/**
	 * The bitmap is recycled only after compression has produced the byte array, so the returned
	 * data is unaffected. Null comes back when capture fails, for example on out-of-memory.
	 */
	public static byte[] captureToJpeg(ImageView imageView,View moveLayerView, EditText pictureCaption,int w,int h) {
		Bitmap mBitmap = captureBitmap(imageView,moveLayerView, pictureCaption,w,h);
		if (mBitmap != null) {
			byte[] data = compressToJpeg(mBitmap,90);
			if(!mBitmap.isRecycled()) {
				mBitmap.recycle();
			}
			return data;
		}
		return null;
	}

	/**
	 * Drawing caches are switched on first so that getDrawingCache can return bitmaps for the
	 * overlay and the caption further down. The caption is also made unfocusable before it is
	 * captured.
	 */
	public static Bitmap captureBitmap(ImageView imageView,View moveLayerView, EditText pictureCaption,int width,int height) {
		if(imageView != null)
			imageView.setDrawingCacheEnabled(true);

			if(moveLayerView != null)
				moveLayerView.setDrawingCacheEnabled(true);

			if(pictureCaption != null) {            
				pictureCaption.setDrawingCacheEnabled(true);   
				pictureCaption.setFocusable(false);
			}

		// A caption that holds only whitespace counts as absent. It is then neither drawn nor has
		// its cache switched off at the end.
		if (pictureCaption == null || pictureCaption.getText().toString().trim().equals("")) {
			pictureCaption = null;
		}
		Bitmap mBitmap = null;
		try {
			// ARGB_8888 uses four bytes per pixel, so 1080 by 1920 needs 8,294,400 bytes;
			// out-of-memory is caught below for that reason.
			mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(mBitmap);
			
			Matrix mMatrix = new Matrix();
			
			// Layers are painted in the order image, overlay, caption, so each later layer covers
			// the earlier ones.
			if(imageView != null) {
				drawViewOnto(imageView, mBitmap);
			}

			 if(moveLayerView != null) {
	            Bitmap mCanvasViewBitmap = moveLayerView.getDrawingCache();
	            if (mCanvasViewBitmap != null) {
	                // The identity matrix places the overlay's cached bitmap at the top-left
	                // corner without scaling.
	                mCanvas.drawBitmap(mCanvasViewBitmap, mMatrix, null);
	            }
			 }
			
            if(pictureCaption != null) {
	            Bitmap pictureCaptionBitmap = pictureCaption.getDrawingCache(); 
	            // The caption is drawn at its left and top offsets within its parent rather than
	            // at the origin.
	            if (pictureCaptionBitmap != null)
	                mCanvas.drawBitmap(pictureCaptionBitmap, pictureCaption.getLeft(),pictureCaption.getTop(), null);
            }
			mCanvas.save();
			
			// Caches are turned off after drawing so that the views stop holding cached bitmaps.
			if(imageView != null)
				imageView.setDrawingCacheEnabled(false);
				if(moveLayerView != null)
				moveLayerView.setDrawingCacheEnabled(false);
				if(pictureCaption != null)
				pictureCaption.setDrawingCacheEnabled(false);

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// On out-of-memory a garbage collection is requested and null is returned, and
			// captureToJpeg passes that null on.
			System.gc();
			return null;
		}
		return mBitmap;
	}
	
	/**
	 * 把View上的内容绘制出来。
	 * @param v 要绘制的View里的内容
	 * @param b 把View上的图绘制到bitmap上
	 */
	public static void drawViewOnto(ImageView v, Bitmap b) {
		Canvas c = new Canvas(b);
		v.draw(c);
	}
	
	/**
	 * save bitmap to File
	 * @return success or not
	 */
	public static boolean saveBitmapToFile(String filePath, Bitmap mBitmap) {
		File file = null;
		FileOutputStream fos = null;
		try {
			file = new File(filePath);
			// createNewFile makes an empty file only if none exists. The output stream replaces
			// any existing content with quality-90 JPEG data.
			file.createNewFile();
			fos = new FileOutputStream(file);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
			fos.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// False is reached only after an exception, whose stack trace is printed.
		return false;
	}
	//把jpg数据写入缓存目录下以时间戳命名的文件，返回文件路径
	public static String saveDataToCacheFile(final byte[] data) {
		if( data == null ){
			return null;
		}
		final Context context = RenrenApplication.getContext();
		String sharePath = context.getCacheDir().getPath();
		// The current time in milliseconds names the file. Two calls in the same millisecond
		// therefore share one name, and the later write replaces the earlier one.
		String filePath = FileUtil.getInstance().getDirPath(sharePath, "")+System.currentTimeMillis()+".jpg";
		Log.d("save", "filePath:"+filePath);
		final File file = new File(filePath);
	
		FileOutputStream fos=null;
		try {
			fos = new FileOutputStream(file);
			Log.d("save", "data.length:"+data.length);
			fos.write(data, 0, data.length);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		return filePath;
	}
}
