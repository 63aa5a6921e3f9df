package com.obvadex.renren.android.lib.base.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.obvadex.renren.android.lib.base.R;

/**
 * 底部整宽弹出的 ViewBinding 对话框: 构造时建 binding, 依次调用 initView、initData、initListener;
 * 点外部可关闭. 子类可覆写 onClick 处理内容里的点击.
 */
public abstract class BaseViewBindingBottomDialog<VB extends ViewBinding> extends Dialog implements View.OnClickListener {

    private VB viewBinding;

    public BaseViewBindingBottomDialog(Context context) {
        this(context, R.style.Common_Dialog);
    }

    public BaseViewBindingBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        viewBinding = inflateViewBinding(LayoutInflater.from(getContext()));
        View root = viewBinding.getRoot();
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.dimAmount = 0.3f;
            window.setAttributes(attributes);
        }
        initView(root);
        initData();
        initListener();
    }

    public abstract VB inflateViewBinding(LayoutInflater layoutInflater);

    /** 内容布局的资源 id (内容由 inflateViewBinding 建出) */
    public abstract int getContentLayout();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initListener();

    public VB getViewBinding() {
        return viewBinding;
    }

    @Override
    public void onClick(View v) {
    }
}
