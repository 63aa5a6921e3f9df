/*
 * Holds the userSig string delivered inside the data field of TxSignInfoBean.
 */
package com.meltavex.mobile.android.login.beans

import androidx.annotation.Keep

@Keep
data class TxSignInfoDataBean(val userSig: String)
