/*
 * Wraps a message's voicePath in a Player.PlayRequest whose start and finish callbacks are
 * PlayRequestImpl$1 and PlayRequestImpl$2. Both callbacks get the same model and adapter, and
 * ChatContentFragment.handler is passed to the request.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.audio.Player;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;

public class PlayRequestImpl extends Player.PlayRequest{
	private static final String TAG = "PlayRequestImpl";
	private static String ACTION_PLAYER_START="player_start";
	private static String ACTION_PLAYER_STOP="player_stop";
	public PlayRequestImpl(final ChatMessageModel model,final ChatListAdapter adapter){
			super(model.voicePath, new PlayRequestImpl$1(model, adapter),
					new PlayRequestImpl$2(adapter, model), ChatContentFragment.handler);
	}

}
