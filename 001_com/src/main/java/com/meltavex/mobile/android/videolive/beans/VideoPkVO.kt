package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomRankListUserInfoBean

/**
 * 一场 PK 的战绩: 对手信息、双方 PK 值、结果(1 胜, 2 负, 其他为平局)和开始时间(毫秒)
 */
@Keep
data class VideoPkVO(
    val opponentInfo: VoiceLiveRoomRankListUserInfoBean?,
    val myValue: Long,
    val opponentValue: Long,
    val result: Int,
    val startTime: Long
)
