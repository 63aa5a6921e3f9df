/*
 * Starts the recorder screen from the values of a successful start-live reply and closes the
 * preview. run packs the room, activity, player, cover, state, title and stream URL values into a
 * Bundle. It adds the activity's hostUserId, locationJson and pendingValue, plus a
 * LiveRecorderConfig with camera index and mirror flag. It then starts LiveRecorderActivity with
 * that bundle and finishes the preview.
 */
package com.meltavex.mobile.android.live.preview;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.android.live.recorder.LiveRecorderConfig;

class LivePreRoomActivity$17$1 implements Runnable {
    private String activityId;
	private String title;
	private String coverImgUrl;
	private LivePreRoomActivity$17 outer;
	private long liveRoomId;
	private int playerId;
	private int liveState;
	private int gagState;
	private String pushUrl;
	private String liveCallAuthUrl;
	
	LivePreRoomActivity$17$1(LivePreRoomActivity$17 outer, long liveRoomId,
            String activityId, int playerId, String coverImgUrl,
            int liveState, int gagState, String title, String pushUrl,
            String liveCallAuthUrl) {
	    this.outer = outer;
        this.liveRoomId = liveRoomId;
        this.activityId = activityId;
        this.playerId = playerId;
        this.coverImgUrl = coverImgUrl;
        this.liveState = liveState;
        this.gagState = gagState;
        this.title = title;
        this.pushUrl = pushUrl;
        this.liveCallAuthUrl = liveCallAuthUrl;
    }

    @Override
	public void run() {
		Bundle bundle = new Bundle();
		bundle.putLong("liveRoomId", liveRoomId);
		bundle.putString("activityId", activityId);
		bundle.putInt("playerId", playerId);
		bundle.putString("coverImgUrl", coverImgUrl);
		bundle.putInt("liveState", liveState);
		bundle.putInt("gagState", gagState);
		bundle.putLong("operatorId", outer.activity.hostUserId);
		bundle.putString("lbsJson", outer.activity.locationJson);
		bundle.putString("title", title);
		bundle.putString("select_tag", outer.activity.pendingValue);
		bundle.putString("push_url", pushUrl);
		bundle.putString("live_call_auth_url",	liveCallAuthUrl);
        //记录视频参数和方向
        LiveRecorderConfig config = new LiveRecorderConfig();
        // The camera index is 0 when the front_camera_selector view is selected and 1 otherwise;
        // that view has to exist in the activity's layout for this lookup to work.
        int cameraIndex = outer.activity.findViewById(R.id.front_camera_selector).isSelected()? 0:1;
        config.setCameraIndex(cameraIndex);
        config.setMirror(outer.activity.mirrorEnabled);
		bundle.putParcelable("recorder_config", config);
        // The intent is kept in the activity's pendingIntent field as well as being started.
        outer.activity.pendingIntent = new Intent(outer.activity, LiveRecorderActivity.class);
		outer.activity.pendingIntent.putExtras(bundle);
		outer.activity.startActivity(outer.activity.pendingIntent);
		// Calling finish after startActivity takes the preview off the back stack once the
		// recorder is launched.
		outer.activity.finish();
	}
}
