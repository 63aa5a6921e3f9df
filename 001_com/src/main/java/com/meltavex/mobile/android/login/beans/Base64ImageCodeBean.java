package com.meltavex.mobile.android.login.beans;

import androidx.annotation.Keep;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

/**
 * 图形验证码接口的返回: Base64 编码的图片和它的 ick
 */
@Keep
public class Base64ImageCodeBean extends BaseResponseBean {

    public Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        public String imageBase64String;
        public String ick;

        public String getImageBase64String() {
            return imageBase64String;
        }

        public String getIck() {
            return ick;
        }
    }
}
