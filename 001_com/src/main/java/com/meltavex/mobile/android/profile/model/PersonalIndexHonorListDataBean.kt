package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep
import com.meltavex.mobile.android.profile.beans.HonorWallInfoDataListContentBean

/**
 * 一页荣誉勋章与勋章总数
 */
@Keep
class PersonalIndexHonorListDataBean {
    var count: Int = 0
    var data: MutableList<HonorWallInfoDataListContentBean>? = null
}
