/*
 * Decodes a cover image file off the UI thread, then shows it, records its size and uploads its
 * bytes on the UI thread. doInBackground decodes imagePath bounded by 1080x1080 and, if asked,
 * deletes a file. onPostExecute shows the bitmap in coverImageView and sends its bytes to
 * LiveRoomService with the activity's netResponse as the callback. It calls refreshCoverImage
 * instead when decoding or byte conversion gives nothing.
 */
package com.meltavex.mobile.android.live.preview;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.utils.FileUtils;

/**
 * 
 * 解析封面图片为bitmap
 *
 */
class LivePreRoomActivity$10 extends AsyncTask<Object, Void, Bitmap> {
    private LivePreRoomActivity activity;
    private boolean deleteSource;
    private String imagePath;

    LivePreRoomActivity$10(LivePreRoomActivity activity,String imagePath,boolean deleteSource) {
        super();
        this.activity = activity;
        this.imagePath = imagePath;
        this.deleteSource = deleteSource;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        Bitmap bitmap = null;
        try {
            //按1080x1080解码封面图片
            bitmap = ImageUtil.decodeFile(imagePath, 1080, 1080);
        
            // The file deleted is activity.coverImagePath, not imagePath, and it is deleted even
            // when decodeFile returned null.
            if(deleteSource){
                //删除本地压缩后的封面图片
                FileUtils.deleteFile(activity.coverImagePath);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if(bitmap != null && !bitmap.isRecycled()){
            //记录预览图片宽高信息
            activity.coverWidth = bitmap.getWidth();
            activity.coverHeight = bitmap.getHeight();
            activity.coverImageView.setImageBitmap(bitmap);
            byte[] coverBytes = ImageUtil.bitmap2Bytes(bitmap);
            if(coverBytes != null){
            	LiveRoomService.upLoadCoverImage4LiveRoom(coverBytes, 0, null, activity.netResponse);
            }else{
        		activity.refreshCoverImage();
        	}
        }else{
            activity.refreshCoverImage();
        }
    }
}
