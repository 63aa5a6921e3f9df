package com.meltavex.mobile.android.login.beans

import androidx.annotation.Keep

/**
 * 登录成功后的账号与会话信息。temporarySuicide 为 1 时账号处于注销冷静期,
 * temporarySuicideStr 是给用户的恢复提示。account、pwd 和注册时间在保存账号前可由调用方补上。
 */
@Keep
data class LoginSuccessDataBean(
    var uid: Long,
    var account: String?,
    var pwd: String?,
    var head_url: String,
    var user_name: String,
    var register_time: Long,
    var register_time_away_now: String?,
    var secretKey: String,
    var sessionKey: String,
    var ticket: String,
    var uniq_key: String,
    var web_ticket: String,
    var temporarySuicide: Int,
    var temporarySuicideStr: String?
)
