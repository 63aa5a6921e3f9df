package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 个人首页用户信息接口的返回
 */
@Keep
class MainUserBean : BaseResponseBean() {
    var data: MainUserDataBean = MainUserDataBean()
}
