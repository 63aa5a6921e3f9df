package com.obvadex.renren.android.lib.net.beans;

import java.io.Serializable;

/**
 * 接口返回的公共部分：errorCode为0表示成功，否则errorMsg是原因
 */
public class BaseResponseBean implements Serializable {

    public int errorCode;
    public String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
