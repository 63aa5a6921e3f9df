package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The game-player ranking of a room (VoiceLiveRoomGameRankListBean.data).
 */
@Keep
class VoiceLiveRoomGameRankListDataBean
