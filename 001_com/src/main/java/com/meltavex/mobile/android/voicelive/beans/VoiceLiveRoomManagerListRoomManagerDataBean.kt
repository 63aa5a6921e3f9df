package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * A room manager of a voice live room.
 */
@Keep
class VoiceLiveRoomManagerListRoomManagerDataBean
