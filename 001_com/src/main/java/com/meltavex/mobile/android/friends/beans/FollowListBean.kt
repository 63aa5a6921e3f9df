package com.meltavex.mobile.android.friends.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 关注列表接口的返回
 */
@Keep
data class FollowListBean(val data: FollowListDataBean) : BaseResponseBean()
