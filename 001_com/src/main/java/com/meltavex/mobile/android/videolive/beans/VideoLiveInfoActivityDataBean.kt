/*
 * Activity record with its URL, optional picture, a reassignable nullable data list, and optional
 * live-type and platform lists.
 */
package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

@Keep
data class VideoLiveInfoActivityDataBean(
    val activityId: Long,
    val activityUrl: String,
    val activityPicUrl: String? = "",
    var dataInfo: ArrayList<DataInfoBean>?,
    val liveTypes: ArrayList<Int>? = null,
    val platforms: ArrayList<Int>? = null
)
