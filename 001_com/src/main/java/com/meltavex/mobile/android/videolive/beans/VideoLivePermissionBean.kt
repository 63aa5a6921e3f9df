package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 开播权限接口的返回
 */
@Keep
data class VideoLivePermissionBean(val data: VideoLivePermissionDataBean) : BaseResponseBean()
