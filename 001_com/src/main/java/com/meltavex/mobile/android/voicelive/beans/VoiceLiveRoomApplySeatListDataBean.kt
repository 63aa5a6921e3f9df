package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The list of users applying for a seat.
 */
@Keep
class VoiceLiveRoomApplySeatListDataBean
