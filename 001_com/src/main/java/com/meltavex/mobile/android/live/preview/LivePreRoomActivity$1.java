/*
 * Receives the broadcast with action action_update_cover_img, copies the temp_cover_img extra into
 * the activity's coverImagePath and then sends message 6 to the activity's handler, so the path is
 * already set when the handler sees the message.
 */
package com.meltavex.mobile.android.live.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 记录更换封面过程中信息的广播接收器
 */
class LivePreRoomActivity$1 extends BroadcastReceiver {
    private LivePreRoomActivity activity;
	
	LivePreRoomActivity$1(LivePreRoomActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    if("action_update_cover_img".equals(intent.getAction())){
            //获取传过来的封面地址
            Bundle bundle = intent.getExtras();
            // An intent without extras stores nothing and sends no message.
            if(bundle != null){
                activity.coverImagePath = bundle.getString("temp_cover_img");
                activity.mHandler.sendEmptyMessage(6);
            }
        }
	}
}
