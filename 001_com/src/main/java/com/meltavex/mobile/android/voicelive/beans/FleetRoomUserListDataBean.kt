package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The users of a fleet (车队) room.
 */
@Keep
class FleetRoomUserListDataBean
