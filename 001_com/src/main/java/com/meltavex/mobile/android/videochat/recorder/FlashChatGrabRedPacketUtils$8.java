/*
 * Handles the server's reply to a grab request: a successful JSON object is copied into a
 * ResultInfo and shown through the owner's result popup on the UI thread. Whatever the reply, the
 * owner's grabEnabled flag is set back to true afterwards, so the red packet can be tapped again.
 */
package com.meltavex.mobile.android.videochat.recorder;

import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FlashChatGrabRedPacketUtils$8
 implements INetResponse
{
	final FlashChatGrabRedPacketUtils owner;

	FlashChatGrabRedPacketUtils$8(FlashChatGrabRedPacketUtils utils)
	{
		owner = utils;
	}

	public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable)
	{
		FlashChatGrabRedPacketUtils$ResultInfo resultInfo = new FlashChatGrabRedPacketUtils$ResultInfo(owner, (byte) 0);
		// A null or non-object reply shows nothing and goes straight to re-enabling grabs.
		if ((jsonValue instanceof JsonObject))
		{
			JsonObject jsonObject = (JsonObject)jsonValue;
			if (LiveMethods.noError(iNetRequest, jsonObject))
			{
				// The numeric fields are narrowed from the JSON number to int, so values outside
				// the int range wrap.
				resultInfo.result = (int)jsonObject.getNum("result");
				resultInfo.giftCount = (int)jsonObject.getNum("giftNum");
				resultInfo.giftName = jsonObject.getString("giftName");
				resultInfo.imageUrl = jsonObject.getString("giftUrl");
				resultInfo.remainCount = (int)jsonObject.getNum("remainCount");
				resultInfo.redPacketScoreCount = (int)jsonObject.getNum("redPacketScoreCount");
				// The popup is built on the UI thread because this callback may arrive on another
				// thread.
				owner.mActivity.runOnUiThread(new FlashChatGrabRedPacketUtils$8$1(this,resultInfo));
			}
			else
			{
				long errorCode = jsonObject.getNum("error_code");
				String errorMessage = jsonObject.getString("error_msg");
				owner.mActivity.runOnUiThread(new FlashChatGrabRedPacketUtils$8$2(this));
			}
		}

		owner.grabEnabled = true;
	}
}
