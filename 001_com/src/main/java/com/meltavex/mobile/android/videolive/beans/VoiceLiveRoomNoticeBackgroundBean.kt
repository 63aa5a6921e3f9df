package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 直播预告可选背景图接口的返回
 */
@Keep
data class VoiceLiveRoomNoticeBackgroundBean(val data: VoiceLiveRoomNoticeBackgroundDataBean) : BaseResponseBean()
