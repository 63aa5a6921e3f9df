package com.meltavex.mobile.android.desktop.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 搜索用户接口的返回
 */
@Keep
data class RecommendUserListBean(val data: RecommendUserListDataBean?) : BaseResponseBean()
