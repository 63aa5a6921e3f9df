/*
 * Persists one show count per id through SPUtil, keyed by prefix plus id (id 42 uses
 * MainActivityShowCount42); unset ids read back as -1.
 */
package com.meltavex.mobile.android.utils

import com.obvadex.renren.android.lib.base.utils.SPUtil

object SpManagerUtils {
    const val showCountKeyPrefix = "MainActivityShowCount"

    fun getShowCount(id: Long): Int {
        // 构建带后缀的key
        return SPUtil.getInt("$showCountKeyPrefix$id", -1)
    }

    fun setShowCount(id: Long, count: Int) {
        SPUtil.putInt("$showCountKeyPrefix$id", count)
    }
}
