package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 礼物面板的礼物列表
 */
@Keep
data class VoiceLiveRoomGiftListBean(val data: ArrayList<GiftBean>?) : BaseResponseBean()
