/*
 * Handles delete messages sent by the thumbnail adapter. Message 2 empties the list and finishes
 * with the current result. Message 3 removes the photo at arg1 and keeps currentIndex pointing at
 * a photo that still exists.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.os.Handler;
import android.os.Message;

class PhotoEditActivity$DeletePicHandler extends Handler
{
    private PhotoEditActivity activity;

    PhotoEditActivity$DeletePicHandler(PhotoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
            case 2: // clearAll
                activity.photoList.clear();
                activity.finishWithResult();
                return;
            case 3: // delete only
                int position = message.arg1;
                // When the photo being edited is deleted, UploadImageUtil.findValidIndex picks the
                // next current photo, or index 0 when it returns -1. That photo is then reloaded
                // without the loading block.
                if (position == activity.currentIndex)
                {
                    activity.photoList.remove(position);
                    activity.thumbAdapter.setPhotos(activity.photoList);
                    int index = UploadImageUtil.findValidIndex(activity.photoList);
                    if (index == -1)
                    {
                        index = 0;
                    }
                    activity.thumbAdapter.setCheckedPosition(index);
                    activity.currentIndex = index;
                    activity.refreshThumbs();
                    activity.loadCurrentPhoto(false);
                    return;
                }
                else
                {
                    activity.photoList.remove(position);
                    activity.refreshThumbs();
                    activity.thumbAdapter.setPhotos(activity.photoList);
                    // Photos after the deleted one shift left by one, e.g. current 3 and deleting
                    // 1 makes the current index 2; deleting a later photo leaves it unchanged.
                    if (activity.currentIndex > position)
                    {
                        activity.currentIndex -= 1;
                    }
                    activity.thumbAdapter.setCheckedPosition(activity.currentIndex);
                    return;
                }
        }
    }
}
