package com.meltavex.mobile.android.profile.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 数量与时长的显示格式: 以 w、万 为单位的缩写, 秒转小时
 */
class CountUtils {

    companion object {

        private fun divide(count: Long, unit: Long, scale: Int): String =
            BigDecimal(count).divide(BigDecimal(unit), scale, RoundingMode.DOWN).stripTrailingZeros().toPlainString()

        /** 一万以下原样, 一万起以"w"为单位保留一位小数 */
        @JvmStatic
        fun formatCount(count: Number): String {
            val value = count.toLong()
            return if (value < 10000L) value.toString() else divide(value, 10000L, 1) + "w"
        }

        /** 时长(秒)显示为"x小时y分", 不足一分钟为空串 */
        @JvmStatic
        fun formatTime(seconds: Number): String {
            val total = seconds.toLong()
            val hours = total / 3600
            val minutes = total % 3600 / 60
            val sb = StringBuilder()
            if (hours > 0) sb.append(hours).append("小时")
            if (minutes > 0) sb.append(minutes).append("分")
            return sb.toString()
        }

        /** 一百万以下原样, 一百万起以"万"为单位(不保留小数) */
        @JvmStatic
        fun formatMillion(count: Number): String {
            val value = count.toLong()
            return if (value < 1000000L) value.toString() else divide(value, 10000L, 0) + "万"
        }

        /** 个人中心的计数: 一万以下原样, 一万起以"w"为单位保留一位小数 */
        @JvmStatic
        fun getDefaultCountString(count: Number): String {
            val value = count.toLong()
            return if (value < 10000L) value.toString() else divide(value, 10000L, 1) + "w"
        }

        /** 时长(秒)换成小时, 保留一位小数 */
        @JvmStatic
        fun formatDuration(seconds: Number): String = divide(seconds.toLong(), 3600L, 1)

        /** 时长(秒)换成小时, 保留一位小数 */
        @JvmStatic
        fun secondsToHours(seconds: Number): String = divide(seconds.toLong(), 3600L, 1)
    }
}
