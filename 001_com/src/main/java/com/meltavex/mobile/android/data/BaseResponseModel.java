package com.meltavex.mobile.android.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson 解析的接口结果的共同部分: 出错时服务端带回的错误码与错误信息。
 */
public class BaseResponseModel {

    @SerializedName("error_code")
    public int errorCode;

    @SerializedName("error_msg")
    public String errorMsg;
}
