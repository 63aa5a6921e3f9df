package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * One player's row of a game result: who, their score, and the follow relation to them
 * (0/2 not followed, 1/3 followed; toggling flips 0<->1 and 2<->3).
 */
@Keep
data class GameBoardResultScoreListDataBean(
    val userId: Long,
    val userName: String?,
    val userAvatar: String?,
    val userGender: Int,
    val score: Long,
    var followRelationEnum: Int
)
