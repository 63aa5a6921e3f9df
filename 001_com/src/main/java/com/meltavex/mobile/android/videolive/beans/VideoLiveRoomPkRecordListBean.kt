package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * PK 战绩接口的返回
 */
@Keep
data class VideoLiveRoomPkRecordListBean(val data: VideoLiveRoomPkRecordListDataBean) : BaseResponseBean()
