package com.meltavex.mobile.android.profile.model;

import androidx.annotation.Keep;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

/**
 * 注销账号相关接口(绑定查询、发验证码、注销)的返回: 只看 errorCode / errorMsg
 */
@Keep
public class AccountLogoutIsBindPhone extends BaseResponseBean {
}
