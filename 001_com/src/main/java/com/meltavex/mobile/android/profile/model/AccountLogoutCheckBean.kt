package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 注销账号检查项列表接口的返回: 每一项是否满足注销条件
 */
@Keep
class AccountLogoutCheckBean : BaseResponseBean() {
    var data: ArrayList<AccountLogoutCheckItemBean>? = null
}
