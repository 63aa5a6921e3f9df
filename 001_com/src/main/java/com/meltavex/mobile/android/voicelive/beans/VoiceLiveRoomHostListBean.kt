package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 本房间可设为主持的房管列表(VoiceLiveRoomNetUtils.getHostManagerList 的返回)
 */
@Keep
data class VoiceLiveRoomHostListBean(val data: List<VoiceLiveRoomHostListManagerBean?>?) : BaseResponseBean()
