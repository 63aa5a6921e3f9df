package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The current user's own seat application.
 */
@Keep
class VoiceLiveRoomApplySeatListInfoBean
