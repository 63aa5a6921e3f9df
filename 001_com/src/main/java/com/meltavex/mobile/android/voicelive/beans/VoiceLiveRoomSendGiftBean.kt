package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The result of sending a gift in a voice live room.
 */
@Keep
class VoiceLiveRoomSendGiftBean
