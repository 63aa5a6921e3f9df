/*
 * Event carrying a gift to send, which may be null, with its receiver list and pay type.
 */
package com.meltavex.mobile.android.voicelive.events

import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomSendGiftBean

data class VoiceLiveRoomSendGiftEvent(var voiceLiveRoomSendGiftBean: VoiceLiveRoomSendGiftBean?,
  var receivers: ArrayList<String>, var payType: Int)
