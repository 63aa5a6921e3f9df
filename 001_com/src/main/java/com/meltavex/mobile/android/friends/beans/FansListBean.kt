package com.meltavex.mobile.android.friends.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 粉丝列表接口的返回
 */
@Keep
data class FansListBean(val data: FansListDataBean) : BaseResponseBean()
