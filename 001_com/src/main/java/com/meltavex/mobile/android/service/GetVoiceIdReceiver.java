/*
 * Sends a voice id by broadcast and, on receiving that action, records the id as read through the
 * VoiceStatusController singleton unless it is already recorded.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.music.ugc.VoiceStatusController;

/**
 *  接收声音 id 的广播，将未读过的声音记为已读
 */
public class GetVoiceIdReceiver extends BroadcastReceiver{

	public static final String voiceIdAction = "com.meltavex.mobile.android.music.ugc.get_voice_id_action";
	private static final String EXTRA_VOICE_ID = "voice_id";

	public static void broadcastVoiceId(Context context,long voiceId){
		
		Intent intent = new Intent(voiceIdAction);
		intent.putExtra(EXTRA_VOICE_ID, voiceId);
		context.sendBroadcast(intent);
	}

	/**
	 * Behaves the same as broadcastVoiceId.
	 */
	public static void sendVoiceId(Context context, long voiceId){
		broadcastVoiceId(context, voiceId);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent == null){
			return;
		}
		
		String action = intent.getAction();
		if(!voiceIdAction.equals(action)){
			return;
		}
		
		// A missing extra defaults to 0, which the check below rejects along with negative ids.
		long voiceId = intent.getLongExtra(EXTRA_VOICE_ID, 0);
		
		if(voiceId < 1)return;
		
		
		// Checking first avoids inserting the same id twice.
		if(VoiceStatusController.getInstance().isVoiceRead(voiceId)){
			return; //已经读过
		}
		
		VoiceStatusController.getInstance().insertReadVoice( context, voiceId, null);
	}
	
	
}
