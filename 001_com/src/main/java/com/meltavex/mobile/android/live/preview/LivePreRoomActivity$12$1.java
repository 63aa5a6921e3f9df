package com.meltavex.mobile.android.live.preview;

import android.net.Uri;

import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.ui.effect.CropImageActivity;

import java.util.ArrayList;

class LivePreRoomActivity$12$1 implements Runnable {
    private ArrayList photoList;
	private LivePreRoomActivity$12 outer;

	LivePreRoomActivity$12$1(LivePreRoomActivity$12 outer, ArrayList infos) {
	    this.outer = outer;
		photoList = infos;
	}

	@Override
	public void run() {
		// Only the first picked photo is cropped. A null or empty list does nothing.
		if (photoList != null && !photoList.isEmpty()) {
			Uri uri = Uri
					.parse("file://"
							+ ((PhotoInfoModel) photoList
									.get(0)).filePath);
			CropImageActivity.startCropActivityWithSize(outer.activity,
					uri, false, false, 100,
					outer.activity.previewHeightPx);
		
		}
	}
}
