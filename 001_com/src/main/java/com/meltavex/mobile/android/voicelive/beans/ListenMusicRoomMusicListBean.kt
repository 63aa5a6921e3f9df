package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 听歌房歌单接口 (VoiceLiveRoomNetUtils.getRoomMusicList) 的返回
 */
@Keep
data class ListenMusicRoomMusicListBean(val data: ListenMusicRoomMusicListDataBean) : BaseResponseBean()
