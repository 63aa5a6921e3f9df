package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 房间用户列表接口的返回
 */
@Keep
data class VoiceRoomUserListBean(val data: VoiceRoomUserListDataBean) : BaseResponseBean()
