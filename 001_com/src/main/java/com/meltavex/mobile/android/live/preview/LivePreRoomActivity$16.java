/*
 * Loads a thumbnail of the most recently added gallery image off the UI thread and shows it on the
 * activity's addPhotoButton. doInBackground calls loadLatestThumbnail, which checks
 * external-storage images newest first and returns the first one whose mini thumbnail decodes,
 * rotated by its EXIF data. onPostExecute falls back to a blank avatar drawable when no usable
 * bitmap comes back.
 */
package com.meltavex.mobile.android.live.preview;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Thumbnails;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageUtil;

/**
 * 
 * 获取相册缩略图 不要在UI线程中执行本动作,会卡顿的
 *
 */
class LivePreRoomActivity$16 extends AsyncTask<Object, Void, Bitmap> {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$16(LivePreRoomActivity activity) {
        super();
        this.activity = activity;
    }

    private Bitmap loadLatestThumbnail() {
        Bitmap bitmap = null;
        ContentResolver cr = activity.getContentResolver();
        String[] projection={ImageColumns._ID,ImageColumns.BUCKET_DISPLAY_NAME,ImageColumns.DATA};
        // The sort-order argument carries the LIMIT clause, so at most the 20 newest rows by
        // date_added are checked.
        String limit = "date_added DESC LIMIT 20 OFFSET 0";
        Cursor cursor = null;
        try {
            cursor=cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,projection, null,null,limit);
            // If query returns null, moveToNext throws a NullPointerException, which the Exception
            // handler catches, so null is returned.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(ImageColumns._ID));
                String imgDir = cursor.getString(cursor.getColumnIndex(ImageColumns.DATA));
                // bitmap keeps the last getThumbnail result, so when no row succeeds it is null or
                // recycled and onPostExecute shows the blank avatar.
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, id,Thumbnails.MINI_KIND, null);
                // 取最近一张能生成缩略图的图片
                if (!(bitmap == null || bitmap.isRecycled())){
                    bitmap = ImageUtil.processExifTransform(imgDir, bitmap);
                    break;
                }
            }
        }catch(OutOfMemoryError e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            // Closing the cursor in finally releases it on the break path and on failures alike.
            if(cursor != null){
                cursor.close();
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if(bitmap != null && !bitmap.isRecycled()){
            activity.addPhotoButton.setImageBitmap(bitmap);
        }else{
            activity.addPhotoButton.setImageResource(R.drawable.live_pre_blank_avatar);
        }
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        return loadLatestThumbnail();
    }
}
