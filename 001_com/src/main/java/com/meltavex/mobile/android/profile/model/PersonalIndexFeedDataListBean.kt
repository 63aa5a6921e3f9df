package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 最近动态: 最多几条动态与动态总数
 */
@Keep
class PersonalIndexFeedDataListBean {
    var count: Int = 0
    var feeds: MutableList<PersonalIndexFeedDataBean> = ArrayList()
}
