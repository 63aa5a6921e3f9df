package com.obvadex.renren.android.lib.base.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obvadex.renren.android.lib.base.R;

/**
 * 从底部弹出的整宽对话框. 内容在第一次显示时(onCreate)由 getContentView 建出, 随后调用 initData,
 * 所以子类可在构造完成后再准备数据.
 */
public abstract class BaseBottomDialog extends Dialog {

    public BaseBottomDialog(Context context) {
        this(context, R.style.Common_Dialog);
    }

    public BaseBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    protected abstract View getContentView();

    /** 内容建好后调用, 子类在此填充数据 */
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.dimAmount = 0.3f;
            window.setAttributes(attributes);
        }
        initData();
    }
}
