package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The room info shown before a voice live starts.
 */
@Keep
class BeforeVoiceLiveRoomInfoBean
