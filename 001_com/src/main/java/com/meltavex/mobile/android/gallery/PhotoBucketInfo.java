package com.meltavex.mobile.android.gallery;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.ImageUtil;

import java.io.File;

/**
 * The newest photo in the device's media store, for the gallery button of the camera screen.
 */
public class PhotoBucketInfo {

    /**
     * Path and media id of the newest photo whose file still exists, as {path, id}; null when
     * there is none or the media store can't be read. Runs a query, so call it off the main thread.
     */
    public static String[] getLatestPhotoPath(Context context) {
        String[] projection = new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    return new String[] {path, String.valueOf(cursor.getLong(1))};
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Shows a small, upright thumbnail of the photo found by getLatestPhotoPath on the button;
     * leaves the button as it is when there is no photo.
     */
    public static void getLatestPhotoByPath(Context context, String[] latest, ImageView button) {
        if (latest == null || latest.length == 0 || latest[0] == null || button == null) {
            return;
        }
        int size = Math.max(button.getWidth(), button.getHeight());
        if (size <= 0) {
            size = (int) (context.getResources().getDisplayMetrics().density * 48);
        }
        Bitmap thumb = ImageUtil.loadBitmap(latest[0], size * 2, true);
        if (thumb != null) {
            button.setImageBitmap(thumb);
        }
    }
}
