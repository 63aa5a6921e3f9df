/*
 * Reacts to the stages of a voice upload for one chat message. It switches the message's state,
 * starts or stops the adapter's state updater, and on completion writes the outcome to the
 * sendsuccess column through ChatDAO ("1" on success, "0" on failure). While the message is in
 * state 2, its state and updater are left untouched.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.dao.ChatDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.exception.NotFoundDAOException;

public class ChatVoiceUploadImpl implements ChatVoiceUploadCallBack{
	private ChatMessageModel message;
	private ChatListAdapter adapter;
	public ChatVoiceUploadImpl(ChatMessageModel model,ChatListAdapter adapter){
		message = model;
		this.adapter = adapter;
	}
	
	@Override
	public final void onUploadStart() {
		// mState 2 is set when playback starts, so upload progress leaves a playing message's
		// state alone.
		if(message.mState!=2){
			message.notifyStateChanged(0);
			adapter.stateUpdater.start(message);
		}
	}

	@Override
	public final void onUploadSuccess() {
		// The redraw is requested before the state check, so it happens even while the message is
		// playing.
		message.notifyRedraw(7, 0);
		if(message.mState!=2){
			message.notifyStateChanged(3);
			adapter.stateUpdater.stop(message);
		}
		// A missing DAO is only logged, and the unplayed flag below is still set.
		try {
			((ChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.CHAT))
			.updateChatItem(message,
					new String[] { "sendsuccess" },
					new String[]{"1"});
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		message.unplayed = true;
	}

	@Override
	public final void onUploadFailed() {
		message.notifyRedraw(6,0);
		if(message.mState!=2){
			message.notifyStateChanged(3);
			adapter.stateUpdater.stop(message);
		}
		try {
			((ChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.CHAT))
			.updateChatItem(message,
					new String[] { "sendsuccess" },
					new String[]{"0"});
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		message.unplayed = false;
	}

}
