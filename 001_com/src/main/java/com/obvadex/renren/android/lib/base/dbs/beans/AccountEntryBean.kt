package com.obvadex.renren.android.lib.base.dbs.beans

import androidx.annotation.Keep

/**
 * 本机登录过的账号, 存在 ObjectBox 的账号 box 里, 以 userId 区分; addTime 为保存时间。
 */
@Keep
class AccountEntryBean(
    var userId: Long,
    var account: String,
    var pwd: String,
    var headUrl: String,
    var userName: String,
    var registerTime: Long,
    var registerTimeAwayNow: String,
    var secretKey: String,
    var sessionKey: String,
    var ticket: String,
    var uniqKey: String,
    var webTicket: String,
    var addTime: Long
)
