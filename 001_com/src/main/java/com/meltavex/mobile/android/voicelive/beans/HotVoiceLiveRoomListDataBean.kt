package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * A page of recommended (hot) voice or game live rooms.
 */
@Keep
class HotVoiceLiveRoomListDataBean
