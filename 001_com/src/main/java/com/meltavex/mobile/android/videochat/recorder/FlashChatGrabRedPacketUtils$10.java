/*
 * Click listener for a red packet placed in a RelativeLayout (packet source 2) that asks the owner
 * to grab the packet whose id and key it was built with.
 */
package com.meltavex.mobile.android.videochat.recorder;

import android.view.View;

import com.meltavex.mobile.android.utils.Variables;

 class FlashChatGrabRedPacketUtils$10
    implements android.view.View.OnClickListener
{
	private FlashChatGrabRedPacketUtils owner;
	private long packetId;
    private long packetKey;
    
    FlashChatGrabRedPacketUtils$10(FlashChatGrabRedPacketUtils utils, long id, long key)
    {
        super();
    	owner = utils;
        packetId = id;
        packetKey = key;
    }

    public void onClick(View view)
    {
        // Clearing grabEnabled before the request turns further taps into no-ops until the
        // response handler sets it back to true.
        if (owner.grabEnabled && packetId != 0L && packetKey != 0L && owner.redPacketView.isPressedInside())
        {
            owner.grabEnabled = false;
            owner.grabRedPacket((int)Variables.user_id, packetId, packetKey);
        }
    }
}
