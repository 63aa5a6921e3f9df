package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 用户勋章列表接口的返回
 */
@Keep
class PersonalTitleListBean : BaseResponseBean() {
    var count: Int = 0
    var liveActivityMedalInfoList: MutableList<LiveActivityMedalInfo> = ArrayList()
}
