/*
 * Response bean that carries a single password string on top of BaseResponseBean.
 */
package com.meltavex.mobile.android.login.beans

import androidx.annotation.Keep

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

@Keep
data class VerifyCodeGetTempPwdBean(val password: String) : BaseResponseBean()
