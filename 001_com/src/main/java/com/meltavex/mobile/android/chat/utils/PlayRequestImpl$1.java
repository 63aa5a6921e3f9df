/*
 * Playback-start callback for one voice message. It writes "0" to the message's sendsuccess
 * column, moves the message to state 2 and starts the adapter's state updater. It also makes the
 * message the adapter's playingModel with a fresh mStartTime, marks it played and broadcasts
 * "player_start".
 */
package com.meltavex.mobile.android.chat.utils;

import android.content.Intent;

import com.meltavex.mobile.android.audio.Player;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.dao.ChatDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.exception.NotFoundDAOException;

/*
 * 实现语音播放开始回调
 */
class PlayRequestImpl$1 implements Player.OnPlayStart {
	private ChatMessageModel model ;
	private ChatListAdapter adapter ;
	
	PlayRequestImpl$1(ChatMessageModel model,ChatListAdapter adapter){
		
		this.model = model;
		this.adapter = adapter;
		
	}
	
	@Override
	public final void onStart() {
			//将该条语音目前正常发送状态修改为语音播放状态
			try {
				((ChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.CHAT))
				.updateChatItem(model,
						new String[] { "sendsuccess" },
						new String[]{"0"});
			} catch (NotFoundDAOException e) {
				// A DAO lookup failure is only logged, and the UI steps below still run.
				e.printStackTrace();
			}
			model.notifyRedraw(3, 0);
			// State 2 must be set here because ChatVoiceUploadImpl skips its own state changes
			// while a message is in that state.
			model.notifyStateChanged(2);
			adapter.stateUpdater.start(model);
			adapter.playingModel = model;
			model.mStartTime = System.currentTimeMillis();
			adapter.onVoicePlayStart(model);
			//将未播放标记设为已播放
			model.unplayed = false;
			Intent intent = new Intent();
			intent.setAction("player_start");
			RenrenApplication.context.sendBroadcast(intent);
	}
}
