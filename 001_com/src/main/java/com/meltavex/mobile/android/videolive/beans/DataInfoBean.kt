package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * One row of an activity banner (VideoLiveInfoActivityDataBean.dataInfo): a label and its value,
 * e.g. the user's current rank or score in the activity.
 */
@Keep
class DataInfoBean {
    var name: String? = null
    var value: String? = null
}
