package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.meltavex.mobile.android.data.TagInfo

/**
 * 直播标签列表 (LiveNetUtils.getLiveTagList 的返回)
 */
@Keep
data class LiveTagListBean(
        val data: ArrayList<TagInfo>,
        val success: Boolean
) : BaseResponseBean()
