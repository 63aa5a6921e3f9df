package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 个人首页荣誉接口的返回
 */
@Keep
class PersonalIndexHonorListBean : BaseResponseBean() {
    var data: PersonalIndexHonorListDataBean = PersonalIndexHonorListDataBean()
}
