/*
 * Runnable posted by onComplete(): it closes the wait dialog, records the title in
 * ShortVideoEditSaveInfo and returns the cover path to the caller as an activity result.
 */
package com.meltavex.mobile.android.video.edit;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;

class VideoCoverEditFragment$7 implements Runnable {
	private VideoCoverEditFragment fragment;

	VideoCoverEditFragment$7(VideoCoverEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.mergeWaitDialog != null) {
			fragment.mergeWaitDialog.dismiss();
		}
		ShortVideoEditSaveInfo.getInstance().title = fragment.stickerLayer.getValue(1);

		// The cover path handed back is read from the save info's filterName field.
		String coverSavePath = ShortVideoEditSaveInfo.getInstance().filterName;

		Intent result = new Intent();
		result.putExtra("short_video_cover_path", coverSavePath);
		// The result is only delivered when the host is a BaseActivity; request code 6481 matches
		// VideoCoverEditFragment.requestCode used by launch.
		if (fragment.mActivity instanceof BaseActivity) {
			((BaseActivity) fragment.mActivity).popFragment(
					6481, Activity.RESULT_OK, result);
		}

		ShortVideoEditSaveInfo.getInstance().hasAudio = true;
		OpLog.create("Ca").setAction("Ij").setContent(fragment.stickerLayer.getValue(2)).send();
	}
}
