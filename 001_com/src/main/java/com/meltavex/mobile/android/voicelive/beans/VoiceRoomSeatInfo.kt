package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * One seat of a voice live room.
 */
@Keep
class VoiceRoomSeatInfo
