package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 开播权限: permissionCode 0 可开播, 12 需先确认协议(title/content 为协议标题与正文), 其他为不能开播的原因;
 * actionType 1 视频直播, 2 语音房
 */
@Keep
data class VideoLivePermissionDataBean(
    val permissionCode: Int,
    val permissionMsg: String?,
    val title: String?,
    val content: String?,
    val actionType: Int
)
