/*
 * Pick listener that hands the picked list to LivePreRoomActivity$12$1 through runOnUiThread, so
 * the crop screen is started on the UI thread whichever thread delivers the pick.
 */
package com.meltavex.mobile.android.live.preview;

import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;

import java.util.ArrayList;

class LivePreRoomActivity$12 extends PhotoManager.BasePickListener {
	final LivePreRoomActivity activity;

	LivePreRoomActivity$12(LivePreRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPhotosPicked(ArrayList<PhotoInfoModel> photoSets) {
		// 从相册选取图片后在UI线程中裁剪
		activity.runOnUiThread(new LivePreRoomActivity$12$1(LivePreRoomActivity$12.this,photoSets));
	}
}
