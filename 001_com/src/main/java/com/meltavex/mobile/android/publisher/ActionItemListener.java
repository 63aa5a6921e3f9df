/*
 * Handles taps on the three-item action dialog built by showActionDialog. Position 0 reopens the
 * preview screen with the theme's current video state, but only when fromVideoStep is non-empty,
 * and logs the tap either way. Position 1 passes the task id to delProductTask and then finishes
 * the hosting activity. Position 2 ("取消") matches no case, so the tap does nothing here.
 */
package com.meltavex.mobile.android.publisher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.shortvideo.ModInterface;
import com.meltavex.mobile.android.shortvideo.PreviewActivity;
import com.meltavex.mobile.android.ui.base.AnimationManager;

class ActionItemListener implements AdapterView.OnItemClickListener {

	private VideoPublisherTheme theme;

	ActionItemListener(VideoPublisherTheme theme) {
		this.theme = theme;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:// 重新编辑
			// Without a recording step there is nothing to re-edit, so only the log call below
			// runs.
			if (!TextUtils.isEmpty(theme.fromVideoStep)) {
				Activity activity = theme.inputFragment.getActivity();
				Intent intent = new Intent(activity,
						PreviewActivity.class);

				intent.putExtra("frames_data", theme.frameDatas)
						.putExtra("filter_type", theme.filterType)
						.putExtra("from", "from_input_publisher")
						.putExtra("key", theme.wangYingFullUrl)
						.putExtra("callback", theme.callback)
						.putExtra("savedpath", theme.videoPath)
						.putExtra("inner_from", theme.innerFrom)
						.putExtra("current_mode", theme.mode)
						.putExtra("inputDirectory", theme.inputDirectory);
				// The editing toggles travel as a nested bundle under "middle_state", separate
				// from the top-level extras.
				Bundle middleState = new Bundle();
				middleState.putBoolean("mute", theme.isMute);
				middleState.putBoolean("music", theme.isMusic);
				middleState.putBoolean("backward", theme.isBackward);
				middleState.putInt("filter_type", theme.filterType);
				middleState.putString("backmusicpath", theme.backMusicPath);
				middleState.putString("audioPath", theme.audioPath);
				intent.putExtra("middle_state", middleState);
				// A later putExtra with the same key replaces the earlier one, so a cut clip
				// overrides "inner_from". For example, cutVideoPath "/a.mp4" sends "cutvideo"
				// instead of innerFrom.
				if(!TextUtils.isEmpty(theme.cutVideoPath)){
					intent.putExtra("inner_from", "cutvideo");
					intent.putExtra("audio_path", theme.audioPath);
					intent.putExtra("video_path", theme.cutVideoPath);
				}			
				// Request code 3242 identifies this result when it comes back to the activity.
				activity.startActivityForResult(intent, 3242);
				AnimationManager.overrideActivityAnimation(activity, true,
						AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
			}
			PublisherOpLog.log("Jd");
			break;
		case 1:// 放弃发布
			ModInterface.Loader.getInstance().delProductTask(
					theme.taskId);
			theme.inputFragment.getActivity().finish();
			break;
		}

	}

}
