/*
 * Event reporting that a gift send failed, where the code and message may both be null.
 */
package com.meltavex.mobile.android.voicelive.events

data class VoiceLiveRoomSendGiftFailedEvent(var errorCode:Int?,var errorMsg:String?)
