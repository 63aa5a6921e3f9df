/*
 * Turns ad playback messages into a report signal and a listener call for one AudioPlayer. Codes
 * up to 8 are accepted only while the player has an ad report: the code goes to
 * formatAdSendSignal, then the ad status listener is told, with an ad id looked up by the index in
 * arg1. Any other message is logged and returned as unhandled.
 */
package com.baidu.util.audiocore;

import android.os.Handler;
import android.os.Message;

class AdMessageCallback implements Handler.Callback 
{
	final AudioPlayer player;
	AdMessageCallback(AudioPlayer player)
	{
		this.player = player;
	}
	@Override
	public boolean handleMessage(Message msg) {
		AudioPlayer.logHelper.infoShow("policy adsmsg = " + msg.what + " msg.arg1 " + msg.arg1);
		if (player.mAdReport != null && 8 >= msg.what) {
			int singal = msg.what;

			player.formatAdSendSignal(singal);
			
			if (player.mOnAdvertiseMentPlayStatusListener != null) {
				int nAdid = -1;
				if(player.mAdInfos != null && player.mAdInfos.anchorNums > 0 && player.mAdInfos.adNums > 0 && player.mAdInfos.adId != null) {
					int nAdIndex = msg.arg1;
					
					// The index in arg1 must fall inside adNums, or the id stays -1; with adNums =
					// 3, arg1 = 3 reports -1.
					if (nAdIndex >= 0 && nAdIndex < player.mAdInfos.adNums) {
						nAdid = player.mAdInfos.adId[nAdIndex];
						AudioPlayer.logHelper.infoShow("policy mAdReport.singal = " + player.mAdReport.singal + " adindex " + nAdIndex + " adid " + nAdid);
					}
				}
				// Reports player.mAdReport.singal rather than msg.what, and always passes 0 as the
				// last argument.
				player.mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(player, player.mAdReport.singal, nAdid, 0);
			}
			
		} else {
			AudioPlayer.logHelper.infoShow("adsmsg error = " + msg.what);
			// Returning false lets the Handler's own handleMessage also see the rejected message.
			return false;
		}

		return true;
	}
};
