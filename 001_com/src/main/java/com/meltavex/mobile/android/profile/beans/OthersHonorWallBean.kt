package com.meltavex.mobile.android.profile.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 指定用户荣誉墙接口的返回
 */
@Keep
class OthersHonorWallBean : BaseResponseBean() {
    var data: OthersHonorWallDataBean? = null
}

/**
 * 指定用户已获得的勋章
 */
@Keep
class OthersHonorWallDataBean {
    var data: MutableList<HonorWallInfoDataListContentBean>? = null
}
