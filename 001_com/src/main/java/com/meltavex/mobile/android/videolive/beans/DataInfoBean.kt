package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * One row of an activity banner (VideoLiveInfoActivityDataBean.dataInfo).
 */
@Keep
class DataInfoBean
