package com.meltavex.mobile.android.tokenmoney.beans

import androidx.annotation.Keep

/**
 * 首充礼包: switchStatus 为 1 时开启; actionUrl 礼包页地址, 各处的横幅和图标(personCenterBanner 个人中心横幅), 限时礼包的截止时间与间隔
 */
@Keep
data class FirstChargeGiftBagDataBean(
    val switchStatus: Int,
    val actionUrl: String,
    val chargeBanner: String,
    val giftBagBanner: String,
    val giftEntranceFloat: String,
    val icon: String,
    val packType: Int,
    val recordId: Long,
    val deadTime: Long,
    val intervalTime: Int,
    val personCenterBanner: String?
)
