package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 直播间里查看的用户资料: 与我的关系(0 无, 1 我关注他, 2 他关注我, 3 互相关注)、是否被禁言、
 * 在直播间的角色(roleId, 语音房角色 voiceRoleId)、守护人数
 */
@Keep
data class VoiceLiveRoomUserInfoDataBean(
    val userId: Long,
    val nickName: String?,
    val headUrl: String?,
    val relation: Int,
    val muteStatus: Boolean,
    val roleId: Int,
    val voiceRoleId: Int,
    val knightCount: Int,
    val bindMobile: Boolean? = null,
    val gradeInfo: VoiceLiveRoomUserIconInfoBean? = null,
    val salesmanInfo: VoiceLiveRoomUserIconInfoBean? = null,
    val guardInfo: VoiceLiveRoomUserIconInfoBean? = null,
    val nobilityInfo: VoiceLiveRoomUserIconInfoBean? = null,
    val vipInfo: VoiceLiveRoomUserIconInfoBean? = null,
    val activityMedalInfo: VoiceLiveRoomUserIconInfoBean? = null,
    val weekStarInfo: VoiceLiveRoomUserIconInfoBean? = null
)
