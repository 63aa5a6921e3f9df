package com.obvadex.renren.android.lib.base.views;

import android.content.Context;

/**
 * 网络请求时的通用进度框，样式与LoadingDialog相同；返回键不能关闭
 */
public class CommonProgressDialog extends LoadingDialog {

    public CommonProgressDialog(Context context, String message) {
        super(context, message);
        setCancelable(false);
    }

    public static CommonProgressDialog makeDialog(Context context, String message) {
        return new CommonProgressDialog(context, message);
    }
}
