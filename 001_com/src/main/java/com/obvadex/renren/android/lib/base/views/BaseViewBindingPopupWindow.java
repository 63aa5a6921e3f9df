package com.obvadex.renren.android.lib.base.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.viewbinding.ViewBinding;

/**
 * 内容由 ViewBinding 建出的 PopupWindow: 构造时依次调用 initView、initData、initListener.
 * 可获焦点, 点外部关闭.
 */
public abstract class BaseViewBindingPopupWindow<VB extends ViewBinding> extends PopupWindow implements View.OnClickListener {

    /** 弹窗里的操作被选中时回调: data 为选中项, clickType 为操作类型 */
    public interface OnButtonClickListener {
        void onButtonClick(Object data, int clickType);
    }

    protected Context context;
    private VB viewBinding;
    public OnButtonClickListener mOnButtonClickListener;

    public BaseViewBindingPopupWindow(Context context) {
        super(context);
        this.context = context;
        viewBinding = inflateViewBinding(LayoutInflater.from(context));
        View root = viewBinding.getRoot();
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(root);
        initData();
        initListener();
    }

    public abstract VB inflateViewBinding(LayoutInflater layoutInflater);

    /** 内容布局的资源 id (内容由 inflateViewBinding 建出) */
    public abstract int getContentViews();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initListener();

    public VB getViewBinding() {
        return viewBinding;
    }
}
