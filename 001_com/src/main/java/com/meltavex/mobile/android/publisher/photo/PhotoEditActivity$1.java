/*
 * Applies the save-result broadcast to PhotoEditActivity's shared fields. On success it replaces
 * the photo list from the extras and reloads the current photo with initial set, which lifts the
 * touch block once a bitmap decodes. It then resets every resident edit function. On failure it
 * closes the activity.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.publisher.camera.CameraManager;

class PhotoEditActivity$1 extends BroadcastReceiver
{
    private PhotoEditActivity activity;

    PhotoEditActivity$1(PhotoEditActivity photoEditActivity)
    {
        this.activity = photoEditActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        boolean success = intent.getBooleanExtra(
                CameraManager.resultKey, false);
        new StringBuilder("mPhotoSaveReceiver onReceive() success = ").append(success);
        if (success)
        {
            Bundle bundle = intent.getExtras();
            activity.photoList = bundle.getParcelableArrayList(CameraManager.photoInfoListKey);
            activity.loadCurrentPhoto(true);
            // The thumbnail adapter exists only in multi-photo mode, so single mode skips this
            // step.
            if (activity.thumbAdapter != null)
            {
                activity.thumbAdapter.setPhotos(activity.photoList);
            }
            activity.notifyFunctionsShown(true);
        }
        else
        {
            activity.finish();
            return;
        }
    }
}
