/*
 * Reacts to the download of one voice message that is shown in a chat list adapter. On start it
 * marks the message as loading and adds it to the adapter's 300 ms redraw loop. Error, success and
 * failure each take it out of that loop, remove it from the adapter's static voiceDownloadQueue
 * and then call the adapter's downloadFirstVoice. On success, if the message's playing flag is set
 * and no recording is in progress, the message is marked "voice_played", saved and handed to
 * VoiceManager with a ChatVoiceOnPlayCallBackImp bound to the same adapter and message.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.voice.VoiceManager;

public class ChatVoiceDownLoadImpl implements ChatVoiceDownLoadCallBack{
	
	private ChatMessageModel message = null;
	private ChatListAdapter adapter = null;
	
	public ChatVoiceDownLoadImpl(ChatMessageModel message,ChatListAdapter adapter){
		this.message = message;
		this.adapter = adapter;
	}
	
	/**
	 * Same steps as the playback branch of onDownloadSuccess: mark the history played, save it,
	 * clear nextPlayModel and play data2 with a listener for this message.
	 */
	private void playVoice(){
		MessageHistory history = message.getMessageHistory();
		history.data1 = "voice_played";
		history.save();
		adapter.nextPlayModel = null;
		VoiceManager.getInstance().stopPlay();
		VoiceManager.getInstance().play(message.getMessageHistory().data2,
				new ChatVoiceOnPlayCallBackImp(adapter,message));	
	}

	@Override
	public final void onDownloadStart() {
		message.notifyStateChanged(1);
		message.notifyRedraw(10, 0);
		adapter.viewsUpdateRunnable.enqueue(message);
	}

	@Override
	public final void onDownloadError() {
		ChatListAdapter.voiceDownloadQueue.remove(message);
		message.notifyStateChanged(3);
		message.notifyRedraw(11, 0);
		adapter.viewsUpdateRunnable.dequeue(message);
		Methods.showToast(RenrenApplication.getContext().getResources()
				.getString(R.string.new_common_send_message_failed), true);
		// Clearing the flag means a later successful download of this message will not start
		// playback by itself.
		message.playing = false;
		adapter.downloadFirstVoice();
	}

	@Override
	public final void onDownloadSuccess() {
		message.setStatus(MessageStatus.SEND_SUCCESS);
		message.notifyStateChanged(3);
		message.notifyRedraw(11, 0);
		adapter.viewsUpdateRunnable.dequeue(message);
		ChatListAdapter.voiceDownloadQueue.remove(message);
		// Playback starts only when the playing flag is set and VoiceManager reports that no
		// recording is running.
		if(message.playing && !VoiceManager.getInstance().isRecording()){
			MessageHistory history = message.getMessageHistory();
			history.data1 = "voice_played";
			history.save();
			adapter.nextPlayModel = null;
			VoiceManager.getInstance().stopPlay();
			VoiceManager.getInstance().play(message.getMessageHistory().data2,
					new ChatVoiceOnPlayCallBackImp(adapter,message));	
		}
		// Reset whether or not playback started, so the flag cannot trigger playback on a later
		// download.
		message.playing = false;
		adapter.downloadFirstVoice();
	}

	@Override
	public final void onDownloadFailed() {
		// Unlike onDownloadError, this sets SEND_FAILED, draws no code 11 frame, shows no toast
		// and leaves the playing flag as it is.
		message.setStatus(MessageStatus.SEND_FAILED);
		message.notifyStateChanged(3);
		adapter.viewsUpdateRunnable.dequeue(message);
		ChatListAdapter.voiceDownloadQueue.remove(message);
		adapter.downloadFirstVoice();
	}
	
}
