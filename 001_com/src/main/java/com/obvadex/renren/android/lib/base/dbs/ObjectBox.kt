package com.obvadex.renren.android.lib.base.dbs

import com.obvadex.renren.android.lib.base.dbs.beans.AccountEntryBean
import io.objectbox.Box

/**
 * 本地对象库: 各实体的 box 与常用查询。
 */
object ObjectBox {

    private var accountEntryBeanBox: Box<AccountEntryBean>? = null

    @Synchronized
    fun getAccountEntryBeanBoxStore(): Box<AccountEntryBean>? {
        if (accountEntryBeanBox == null) {
            accountEntryBeanBox = Box(AccountEntryBean::class.java, Box.IdGetter { it.userId })
        }
        return accountEntryBeanBox
    }

    /**
     * 按 uid 取保存过的账号, 没有时返回 null
     */
    fun getAccountById(id: Long): AccountEntryBean? {
        return getAccountEntryBeanBoxStore()?.getAll()?.firstOrNull { it.userId == id }
    }

    /**
     * 除 id 之外保存过的账号, 按保存时间由新到旧
     */
    fun getAccountByIgnoreId(id: Long): List<AccountEntryBean>? {
        return getAccountEntryBeanBoxStore()?.getAll()
            ?.filter { it.userId != id }
            ?.sortedByDescending { it.addTime }
    }
}
