/*
 * Playback-finish callback that clears the adapter's playingModel, returns the message to state 3,
 * stops its state updater and broadcasts "player_stop". Unlike the start callback, it does not
 * write the sendsuccess column.
 */
package com.meltavex.mobile.android.chat.utils;

import android.content.Intent;

import com.meltavex.mobile.android.audio.Player;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;

/*
 * 实现语音播放结束回调
 */
class PlayRequestImpl$2 implements Player.OnPlayFinish {
	private ChatListAdapter adapter ;
	private ChatMessageModel model;
	
	PlayRequestImpl$2(ChatListAdapter adapter,ChatMessageModel model){
		this.adapter = adapter;
		this.model = model;
	}
	
	@Override
	public final void onFinish() {
		adapter.playingModel = null;
		model.notifyStateChanged(3);
		adapter.onVoicePlayStop(model);
        
		adapter.stateUpdater.stop(model);
		Intent intent = new Intent();
		intent.setAction("player_stop");
		RenrenApplication.context.sendBroadcast(intent);
	}
}
