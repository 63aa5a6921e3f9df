package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomActivityBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDecorateItemBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgContentBean

/**
 * 视频直播间的扩展信息: PK 说明页、周星入口开关、游戏卡片、点赞图标、活动入口、装扮、快捷评论、
 * 最近一条跑道消息、进房提示语
 */
@Keep
data class VideoLiveExtInfoDataBean(
    val pkExplainUrl: String? = null,
    val weekStarOpen: Boolean? = null,
    val gameVO: VideoLiveGameBean? = null,
    val likePicVOList: ArrayList<VideoLiveLikePicBean>? = null,
    val activityVOList: ArrayList<VoiceLiveRoomActivityBean>? = null,
    val decorate: VoiceLiveRoomDecorateItemBean? = null,
    val msgList: ArrayList<String>? = null,
    val racetrackData: VoiceLiveRoomDiyEvenMsgContentBean? = null,
    val hintMsg: String? = null
)
