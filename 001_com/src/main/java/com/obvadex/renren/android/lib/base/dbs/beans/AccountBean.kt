/*
 * Room entity for one stored account, keyed by the caller-supplied userId because autoGenerate is
 * off, so two rows cannot share an id. Non-null String fields become NOT NULL columns.
 */
package com.obvadex.renren.android.lib.base.dbs.beans

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
class AccountBean(
    @PrimaryKey(autoGenerate = false)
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
