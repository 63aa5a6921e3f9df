package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The user info (gatherInfo) of a ranking row.
 */
@Keep
class VoiceLiveRoomRankListUserInfoBean {
    var headUrl: String? = null
    var nickName: String? = null
}
