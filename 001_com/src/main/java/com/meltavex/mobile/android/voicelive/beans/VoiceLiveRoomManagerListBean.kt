package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 房间管理员列表
 */
@Keep
data class VoiceLiveRoomManagerListBean(val data: ArrayList<VoiceLiveRoomManagerListRoomManagerDataBean>?) : BaseResponseBean()
