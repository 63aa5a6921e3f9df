package com.obvadex.renren.android.lib.net.utils;

import android.text.TextUtils;

import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

/**
 * 判断接口返回是否成功
 */
public class ResponseUtils {

    private static ResponseUtils instance;

    public static synchronized ResponseUtils getInstance() {
        if (instance == null) {
            instance = new ResponseUtils();
        }
        return instance;
    }

    /** 成功(errorCode为0)返回true；失败时提示errorMsg */
    public boolean isNoError(BaseResponseBean bean) {
        return isNoError(bean, true);
    }

    /** showToast为false时失败不提示 */
    public boolean isNoError(BaseResponseBean bean, boolean showToast) {
        if (bean == null) {
            return false;
        }
        if (bean.errorCode == 0) {
            return true;
        }
        if (showToast && !TextUtils.isEmpty(bean.errorMsg)) {
            T.show(bean.errorMsg);
        }
        return false;
    }
}
