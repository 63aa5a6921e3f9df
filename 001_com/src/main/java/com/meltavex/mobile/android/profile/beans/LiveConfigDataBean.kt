package com.meltavex.mobile.android.profile.beans

import androidx.annotation.Keep

/**
 * appId: IM/直播 SDK 的 app id; whiteboardAppId: 白板 SDK 的 app id; touristSwitch: 游客模式开关,
 * 服务端没给时为 null; forceUpdate: 版本更新提示, 没有时为 null
 */
@Keep
data class LiveConfigDataBean(
    val appId: Int,
    val whiteboardAppId: Int,
    val touristSwitch: Int?,
    val forceUpdate: LiveConfigForceUoDateDataBean?
)
