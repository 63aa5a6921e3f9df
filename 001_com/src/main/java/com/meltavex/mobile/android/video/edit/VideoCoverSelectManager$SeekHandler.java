/*
 * Main-looper handler that turns messages from the view it is given to via setHandler into
 * time-range updates on the player.
 */
package com.meltavex.mobile.android.video.edit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.mobile.android.video.editvideoplayer.ShortVideoPlayManagerForMerge;

public class VideoCoverSelectManager$SeekHandler extends Handler {
	private ShortVideoPlayManagerForMerge playManager;

	public VideoCoverSelectManager$SeekHandler(Looper mainLooper, ShortVideoPlayManagerForMerge playManager) {
		super(mainLooper);
		this.playManager = playManager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		long startTime = bundle.getLong("startTime", 0L);
		long endTime = bundle.getLong("endTime", -1L);
		boolean isNeedPause = bundle.getBoolean("isNeedPause", false);
		// An endTime of 0 is ignored, as is a missing endTime (default -1) or one before
		// startTime; startTime 1000 with endTime 3000 applies that range.
		if (0 == endTime) {
		} else if (endTime >= startTime) {
			if (playManager != null) {
				playManager.applyTimeRange(startTime, endTime, isNeedPause);
			}
		}
	}
}
