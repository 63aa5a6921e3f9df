package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * PK 战绩的一页
 */
@Keep
data class VideoLiveRoomPkRecordListDataBean(val videoPkVOList: MutableList<VideoPkVO>?)
