/*
 * Receives the result of an asynchronous edited-photo save. Each outcome decrements the pending
 * save count and calls onSaveDone, which moves on only at zero.
 */
package com.meltavex.mobile.android.publisher.photo;

class PhotoEditActivity$8 implements PhotoEditSaveTask$OnSaveEditedPhotoListener
{
    private PhotoEditActivity activity;

    PhotoEditActivity$8(PhotoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSaveFailed()
    {
        activity.savingCount--;
        activity.onSaveDone();
    }

    @Override
    public final void onSaveSucceeded(String originPath, String savePath, int photoIndex)
    {
        new StringBuilder("saveEditedPhoto onSaveSuccess originPhotoPath = ").append(originPath).append(" savePath = ").append(savePath).append(" photoIndex = ").append(photoIndex);
        // A finishing activity is left alone, so in that case the count is not decremented.
        if (activity == null || activity.isFinishing())
        {
            return;
        }
        if (activity.photoList != null)
        {
            // photoIndex was recorded when the save started, so the right entry is updated even if
            // the user has switched photos since.
            activity.photoList.get(photoIndex).savePath = savePath;
            activity.saveToStorage(activity.photoList.get(photoIndex));
            if (activity.thumbAdapter != null)
            {
                activity.thumbAdapter.notifyDataSetChanged();
            }
        }
        activity.savingCount--;
        activity.onSaveDone();
    }


}
