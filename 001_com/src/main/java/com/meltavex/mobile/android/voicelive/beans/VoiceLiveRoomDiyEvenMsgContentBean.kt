package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The content of a VoiceLiveRoomDiyEvenMsgBean. Each message type fills only its own fields, so
 * every field is nullable or has a default.
 */
@Keep
data class VoiceLiveRoomDiyEvenMsgContentBean(
    val type: Int? = null,
    val status: Int? = null,
    val text: String? = null,
    val content: String? = null,
    val imageUrl: String? = null,
    val coverUrl: String? = null,
    val emojiGif: String? = null,
    val roomId: Long = 0L,
    val liveType: Int = 0,
    val userId: Long? = null,
    val withHeadUrl: Boolean = false,
    val endTime: Long? = null,
    val punishmentTime: Long? = null,
    val winUserId: Long? = null,
    val lossUserId: Long? = null,
    val myInfo: MyInfoBean? = null,
    val theyInfo: MyInfoBean? = null,
    val headUrls: HeadUrlsBean? = null,
    val userInfo: UserInfo? = null,
    val giftInfo: GiftInfo? = null,
    val userIdentify: UserIdentifyBean? = null,
    val specialIdentify: SpecialIdentifyBean? = null,
    val currentUserCount: Long? = null,
    val likeCount: Long? = null,
    val starCount: Long? = null,
    val refreshRoomUsers: Int? = null,
    val body: ArrayList<VoiceLiveRoomDiyEvenMsgTextBean>? = null,
    val activityVOList: ArrayList<VoiceLiveRoomActivityBean>? = null,
    val decorate: VoiceLiveRoomDecorateItemBean? = null,
    val pkStatus: Int? = null,
    val lineId: Long? = null,
    val inviteUserId: Long? = null,
    val beInviteUserId: Long? = null,
    val inviteInfo: UserInfo? = null,
    val beInviteInfo: UserInfo? = null,
    val initiatorRoomId: Long? = null,
    val inviteeRoomId: Long? = null
)
