package com.meltavex.mobile.android.live.preview;

import android.net.Uri;

import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.ui.effect.CropImageActivity;

import java.util.ArrayList;

/**
 * Same crop step as LivePreRoomActivity$12$1, but it holds the activity directly. Only the first
 * photo is used, and a null or empty list is ignored.
 */
class LivePreRoomActivity$13 implements Runnable {
    private ArrayList photoList;
    private LivePreRoomActivity activity;
	
	LivePreRoomActivity$13(LivePreRoomActivity activity,ArrayList infos) {
	    this.activity = activity;
		photoList = infos;
	}

	@Override
	public void run() {
		if (photoList != null && !photoList.isEmpty()) {
			Uri uri = Uri.parse("file://" + ((PhotoInfoModel) photoList.get(0)).filePath);
			CropImageActivity.startCropActivityWithSize(activity, uri, false, false, 100,
					activity.previewHeightPx);
		
		}
	}
}
