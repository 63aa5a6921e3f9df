/*
 * Merges a batch of loaded gallery items into the activity's video or image list, then rebuilds
 * galleryItems from the list that matches currentMode. A what of 1 marks a fresh load that clears
 * the target list first; any other value appends to it. After the lists, count, pendingIndex and
 * (on a fresh load) mPhotoCount are updated, view work is handed to the main thread.
 */
package com.meltavex.mobile.android.gallery;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;

import java.util.ArrayList;
import java.util.Iterator;

class VideoGalleryActivity$7 implements NewVideoImageLoadTask.LoadImageListener {
    final VideoGalleryActivity activity;

    VideoGalleryActivity$7(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImagesLoaded(ArrayList<GalleryItem> arrayList, int what, int type) {
        StringBuilder strbuilder = new StringBuilder("GalleryAcitivity:: onLoadFinished()");
        strbuilder.append(System.currentTimeMillis());
        // Type 1 or 3 goes to videoList and type 2 to imageList. Any other type changes neither
        // list, but galleryItems is still rebuilt below.
        if (type == 1 || type == 3) {
            if (what == 1) {
                activity.videoList.clear();
            }
            activity.videoList.addAll(arrayList);
        } else if (type == 2) {
            if (what == 1) {
                activity.imageList.clear();
            }
            activity.imageList.addAll(arrayList);
        }
        // galleryItems is rebuilt from scratch on every call. A batch stored for the mode that is
        // not showing stays in its list and is not displayed until galleryItems is rebuilt under
        // that mode.
        activity.galleryItems.clear();
        if (activity.currentMode == 1 || activity.currentMode == 3) {
            activity.galleryItems.addAll(activity.videoList);
        } else if (activity.currentMode == 2) {
            activity.galleryItems.addAll(activity.imageList);
        }
        activity.count = activity.galleryItems.size();
        strbuilder = new StringBuilder("GalleryAcitivity:: Load images use ");
        strbuilder.append(System.currentTimeMillis() - VideoGalleryActivity.getLoadStartTime(activity));
        strbuilder.append(" ms");
        int videocount = SharedPrefHelper.getInt("video_count");
        activity.pendingIndex = activity.videoList.size();
        // On a fresh load the photo count is the sum of all album counts minus the stored
        // video_count. For example, albums of 120 and 30 with video_count 40 give 110.
        if (what == 1) {
            activity.mPhotoCount = 0;
            Iterator it = activity.albumItems.iterator();
            while (it.hasNext()) {
                activity.mPhotoCount = activity.mPhotoCount + ((AlbumItem) it.next()).count;
            }
            activity.mPhotoCount = activity.mPhotoCount - videocount;
        }
        StringBuilder stringBuilder = new StringBuilder("setThumbnailPaths end, current time is ");
        stringBuilder.append(System.currentTimeMillis());
        stringBuilder.append(", count is ");
        stringBuilder.append(activity.count);
        Methods.logDebug(stringBuilder.toString());
        // All list and count fields are already updated when VideoGalleryActivity$7$1 runs through
        // runOnUiThread.
        activity.runOnUiThread(new VideoGalleryActivity$7$1(this));
    }
}
