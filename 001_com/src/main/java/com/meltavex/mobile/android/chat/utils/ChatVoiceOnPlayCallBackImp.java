/*
 * Player listener for one chat voice message that drives auto-play of the next unplayed received
 * voice. Start and completion both post their work to the application handler before touching the
 * adapter. On start it redraws the item, makes this model current, and scans forward in the
 * adapter's messages for the first received audio whose data1 is "voice_unplayed", which it stores
 * as nextPlayModel. It then joins the redraw loop and starts the time update. On completion it
 * leaves the loop, clears currentPlayModel and, if a next model is set, scrolls the list to it and
 * clicks a child view of its item.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.ChatItemView;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.voice.PlayerThread;

public class ChatVoiceOnPlayCallBackImp implements PlayerThread.OnPlayerListenner{

	ChatListAdapter adapter = null;
	ChatMessageModel model;
	
	public ChatVoiceOnPlayCallBackImp(ChatListAdapter adapter,ChatMessageModel model){
		this.adapter = adapter;
		this.model = model;
	}
	
	@Override
	public final void onPlayStart() {
		RenrenApplication.getApplicationHandler().post(new Runnable() {

			@Override
			public void run() {
				model.notifyRedraw(3, 0);
				model.notifyStateChanged(2);
				adapter.currentPlayModel = model;
				// indexOf gives -1 when the model is not in the list, so the scan then starts at
				// index 0 and covers the whole list.
				int currentIndex = adapter.messages.indexOf(model);	
				new StringBuilder("playnext --currentIndex ").append(currentIndex);
				// find the next received voice message that has not been played yet
				for(int i = currentIndex + 1;i<adapter.messages.size();i++){
					MessageHistory  history = adapter.messages.get(i).getMessageHistory();
					if(history.type == MessageType.AUDIO 
							&& "voice_unplayed".equals(history.data1)
							&& history.direction == MessageDirection.RECV_FROM_SERVER){
						// The break keeps the first match after the current message.
						adapter.nextPlayModel = adapter.messages.get(i);
						new StringBuilder("playnext --nextIndex ").append(i);
						break;
					}
				}
				
				// Stops the current message from being chosen as its own successor.
				if(adapter.nextPlayModel == adapter.currentPlayModel){
					adapter.nextPlayModel = null;
				}
				adapter.viewsUpdateRunnable.enqueue(model);
				// The start time is stamped just before startTimeUpdate receives the model.
				model.mStartTime = System.currentTimeMillis();
				adapter.startTimeUpdate(model);
				//更新模型发送状态为成功
				model.setStatus(MessageStatus.SEND_SUCCESS);
			}
		});
	}

	@Override
	public final void onPlayProgress() {
		
	}

	@Override
	public final void onPlayComplete() {
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				model.notifyStateChanged(3);
				adapter.startViewsUpdate(model);
				adapter.viewsUpdateRunnable.dequeue(model);
				adapter.currentPlayModel = null;
				if(adapter.nextPlayModel != null){
					// scroll to the next voice and play it by clicking its item
					int nextIndex = adapter.messages.indexOf(adapter.nextPlayModel);
					adapter.mListView.setSelection(nextIndex);
					CObserver observer = adapter.nextPlayModel.observer;
					// If the next message has no bound item view, nothing further is played.
					if(observer != null){
						((ChatItemView) observer).findViewById(2131297020).performClick();
					}
				}
			}
			
		});
	}

}
