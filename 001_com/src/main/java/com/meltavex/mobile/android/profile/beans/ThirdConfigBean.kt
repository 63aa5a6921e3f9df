/*
 * Response bean whose data field carries the third-party config, extending BaseResponseBean.
 */
package com.meltavex.mobile.android.profile.beans

import androidx.annotation.Keep

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

@Keep
data class ThirdConfigBean(
    val data: ThirdConfigDataBean
) : BaseResponseBean()
