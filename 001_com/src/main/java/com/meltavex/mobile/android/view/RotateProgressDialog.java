package com.meltavex.mobile.android.view;

import android.app.ProgressDialog;
import android.content.Context;

import com.meltavex.mobile.android.R;

/**
 * 转圈的加载框：不确定进度的 ProgressDialog，默认文字为"加载中"
 */
public class RotateProgressDialog extends ProgressDialog {

    public RotateProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setMessage(context.getString(R.string.loading));
    }
}
