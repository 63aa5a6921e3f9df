package com.meltavex.mobile.android.login.beans;

import androidx.annotation.Keep;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

/**
 * 发送短信验证码接口的返回: 验证码发往的手机号
 */
@Keep
public class LoginSendVerifyCodeBean extends BaseResponseBean {

    public Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        public String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
