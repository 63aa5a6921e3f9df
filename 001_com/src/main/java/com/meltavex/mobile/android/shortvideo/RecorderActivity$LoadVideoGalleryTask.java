/*
 * Finds the newest video in the device's external media store whose file still exists and shows
 * its thumbnail in the recorder's small gallery image. onPreExecute must run first because it
 * builds the CursorLoader that the background step queries. The background step loads the cursor,
 * scans it in date order and decodes a mini thumbnail. onPostExecute then shows that bitmap or a
 * default drawable. The cursor is opened and closed within the one background call.
 */
package com.meltavex.mobile.android.shortvideo;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gallery.AsyncTask;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;

class RecorderActivity$LoadVideoGalleryTask
        extends AsyncTask {
    private CursorLoader cursorLoader;
    private RecorderActivity activity;
    /**
     * Set only while loadVideoThumbnail runs; its finally block closes it and resets it to null.
     */
    private Cursor cursor = null;

    private RecorderActivity$LoadVideoGalleryTask(RecorderActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is not used; it only gives this constructor a different signature, and the
     * call goes to the private one.
     */
    RecorderActivity$LoadVideoGalleryTask(RecorderActivity activity, byte unused) {
        this(activity);
    }

    /**
     * Returns null when the cursor is null, when no path is found, and after any exception or
     * OutOfMemoryError while decoding.
     */
    private Bitmap loadVideoThumbnail() {
        try {
            Bitmap thumbnail = null;
            String videoPath = null;
            this.cursor = this.cursorLoader.loadInBackground();
            if (this.cursor != null) {
                int dataColumn = this.cursor.getColumnIndex("_data");
                int rowCount = this.cursor.getCount();
                StringBuilder countLog = new StringBuilder();
                countLog.append("videocursor count: ");
                countLog.append(rowCount);
                countLog.append(",  current time is ");
                countLog.append(System.currentTimeMillis());
                Methods.logDebug(countLog.toString());

                // Stop at the newest video whose file still exists
                for (int k = 0; k < rowCount; k++) {
                    // Logs progress every 100 rows, at k = 0, 100, 200 and so on, which keeps long
                    // libraries from flooding the log.
                    if (k % 100 == 0) {
                        StringBuilder progressLog = new StringBuilder();
                        progressLog.append("handel i = ");
                        progressLog.append(k);
                        Methods.logDebug(progressLog.toString());
                    }
                    this.cursor.moveToPosition(k);
                    videoPath = this.cursor.getString(dataColumn);
                    if ((!TextUtils.isEmpty(videoPath)) &&
                            (new File(videoPath).exists())) {
                        break;
                    }
                }
                // If no row has an existing file, videoPath still holds the last row's path and a
                // thumbnail is attempted from it.
                if (!TextUtils.isEmpty(videoPath)) {
                    thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                }
            }

            return thumbnail;
        } catch (OutOfMemoryError localOutOfMemoryError) {
            localOutOfMemoryError.printStackTrace();
            return null;
        } catch (Exception localException) {
            localException.printStackTrace();

            return null;

        } finally {
            // This runs on success and after either catch, so the cursor is released even when
            // thumbnail decoding fails.
            if (this.cursor != null) {
                this.cursor.close();
                this.cursor = null;
            }
        }

    }

    private void onPostExecute(Bitmap bitmap) {
        // If the activity is gone or finishing, its views are left alone.
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }

        ImageView imageView = (ImageView) this.activity.findViewById(R.id.smallimg);
        imageView.setVisibility(View.VISIBLE);
        if ((bitmap != null) && (imageView != null)) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageResource(R.drawable.short_video_default_gallery);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadVideoThumbnail();
    }

    /**
     * 把小图切换到小图视图
     */
    @Override
    protected final void onPostExecute(Object result) {
        // The result is the Bitmap from loadVideoThumbnail, and it may be null.
        Bitmap bitmap = (Bitmap) result;

        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }

        ImageView imageView = (ImageView) this.activity.findViewById(R.id.smallimg);
        imageView.setVisibility(View.VISIBLE);
        // A null bitmap falls through to the default gallery drawable, so the image view is never
        // left blank once made visible.
        if ((bitmap != null) && (imageView != null)) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageResource(R.drawable.short_video_default_gallery);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        String[] arrayOfString = {"_data", "_id"};
        // Sorting by "datetaken desc" puts the newest video at row 0, so the scan's first existing
        // file is the most recent one.
        this.cursorLoader = new CursorLoader(this.activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOfString, null, null, "datetaken desc");
    }


}
