package com.obvadex.renren.android.lib.base.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.obvadex.renren.android.lib.base.R;

/**
 * 用ViewBinding做内容的弹窗: 构造时填充布局, 再依次initView、initData、initListener;
 * 子类构造里还要用到自己字段的, 在字段赋值后再调一次initData
 */
public abstract class BaseViewBindingDialog<VB extends ViewBinding> extends Dialog {

    /** 弹窗里按钮的点击回调: data为按钮带的数据, clickType区分按钮 */
    public interface OnButtonClickListener {
        void onButtonClick(Object data, int clickType);
    }

    protected VB viewBinding;
    public OnButtonClickListener mOnButtonClickListener;

    public BaseViewBindingDialog(Context context) {
        this(context, R.style.Common_Dialog);
    }

    public BaseViewBindingDialog(Context context, int themeResId) {
        super(context, themeResId);
        viewBinding = inflateViewBinding(LayoutInflater.from(context));
        View root = viewBinding.getRoot();
        setContentView(root);
        initView(root);
        initData();
        initListener();
    }

    protected abstract VB inflateViewBinding(LayoutInflater layoutInflater);

    /** 布局id; 内容由inflateViewBinding给出 */
    public abstract int getContentLayout();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListener();

    public VB getViewBinding() {
        return viewBinding;
    }

    public OnButtonClickListener getMOnButtonClickListener() {
        return mOnButtonClickListener;
    }

    public void setMOnButtonClickListener(OnButtonClickListener listener) {
        this.mOnButtonClickListener = listener;
    }
}
