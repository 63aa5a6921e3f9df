package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 榜单前几名的头像地址, 按名次排列
 */
@Keep
class PersonalIndexGiftSendUidRankListDataBean {
    var userUrls: List<String> = ArrayList()
}
