/*
 * Handles a tap in the video-source list that InputEvent$9 shows. Position 0 opens the short-video
 * recorder and position 1 opens the gallery to pick a video; any other position does nothing. It
 * reaches the hosting fragment and its activity through the parent listener's event field.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gallery.GalleryActivity;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.VideoGenerateUtil;
import com.meltavex.mobile.android.video.recorder.ShortVideoRecorderActivity;

/**
 * Built anew by InputEvent$9.onClick for each dialog it shows, so parent always refers to that
 * click listener.
 */
class ChatContentFragment$InputEvent$9$1 implements AdapterView.OnItemClickListener {
	private ChatContentFragment$InputEvent$9 parent;

	ChatContentFragment$InputEvent$9$1(ChatContentFragment$InputEvent$9 parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		switch (position) {
		case 0:
			// "mounted" is the state string Android reports when external storage is available.
			// Without it, a toast is shown and the method returns before anything is logged.
			if (!Environment.getExternalStorageState().equals("mounted")) {
				Methods.showToast(parent.event.fragment.activity.getResources().getString(R.string.publisher_no_sdcard), true);
				return;
			}
			StatisticsManager.logEvent(null, "1", null);
			// Recording is refused while VideoGenerateUtil.isGenerating is set; a fixed toast is
			// shown instead, and no activity or animation starts.
			if (!VideoGenerateUtil.isGenerating) {
				ShortVideoRecorderActivity.startForChatResult(parent.event.fragment.getActivity());
				AnimationManager.applyAnimation(parent.event.fragment.getActivity(), true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
			} else {
				Methods.showToast("视频合成中,请稍后拍摄", false);
			}
			break;
		// Starts the same gallery request as the pre-14 path in InputEvent$9.onClick.
		case 1:
			StatisticsManager.logEvent(null, "7", null);
			Intent intent = new Intent(parent.event.fragment.activity, GalleryActivity.class);
			intent.putExtra("select_video_from", 1);
			intent.putExtra("gallery_filter_mode", 3);
			// The fragment's onActivityResult receives the picked video under request code 300.
			parent.event.fragment.startActivityForResult(intent, 300);
			AnimationManager.applyAnimation(parent.event.fragment.activity, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
			break;
		}
	}
}
