package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 个人首页最近动态接口的返回
 */
@Keep
class PersonalIndexFeedList : BaseResponseBean() {
    var data: PersonalIndexFeedDataListBean = PersonalIndexFeedDataListBean()
}
