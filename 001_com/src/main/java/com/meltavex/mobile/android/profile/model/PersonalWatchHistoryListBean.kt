package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 观看历史: infoList 是看过的主播(按时间倒序), 没有历史时 roomInfoList 是推荐的直播间
 */
@Keep
data class PersonalWatchHistoryListBean(
    val infoList: ArrayList<PersonalWatchHistoryListInfoBean>?,
    val roomInfoList: ArrayList<PersonalWatchHistoryListInfoBean>?
) : BaseResponseBean()
