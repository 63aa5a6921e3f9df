/*
 * Opens the cover picker with request code 6481. It passes the frame source, filter, frame count,
 * playback direction and current cover position. onCoverSelected reads the chosen position back
 * from the same "cover_pos" key. setup registers this listener on the cover layout.
 */
package com.meltavex.mobile.android.publisher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.shortvideo.CoverActivity;

class CoverClickListener implements View.OnClickListener {

	private VideoPublisherTheme theme;

	CoverClickListener(VideoPublisherTheme theme) {
		this.theme = theme;
	}

	@Override
	public void onClick(View v) {
		Activity activity = theme.inputFragment.getActivity();
		Intent intent = new Intent(activity,
				CoverActivity.class);
		intent.putExtra("inputDirectory", theme.inputDirectory)
				.putExtra("current_mode", theme.mode)
				.putExtra("short_vedio_filter_type", theme.filterType)
				.putExtra("frame_count", theme.frameCount)
				.putExtra("backward", theme.isBackward)
				.putExtra("cover_pos", theme.coverPosition)
				.putExtra("short_vedio_thumb_path", theme.thumbPath);
		activity.startActivityForResult(intent,
				6481);
	}

	
}
