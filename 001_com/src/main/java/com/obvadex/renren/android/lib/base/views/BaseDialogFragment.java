package com.obvadex.renren.android.lib.base.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.obvadex.renren.android.lib.base.presenters.BasePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 弹框基类: 内容由 inflateViewBinding 得到(没有时用 getContentLayout), presenter 由 createPresenter 得到。
 * 宽高按屏幕比例(getWidthRatio/getHeightRatio, isUserHeightRatio)或固定高度 getHeightValue 设置;
 * 比例为 0 时宽度铺满、高度随内容。多层布局时内容上叠加加载中和失败两层, 由 showLayoutStatus 切换:
 * 0 加载中, 1 内容, 3 加载失败(点击重新 initData)。
 */
public abstract class BaseDialogFragment<VB extends ViewBinding, P extends BasePresenter> extends DialogFragment {

    public static final int STATUS_LOADING = 0;
    public static final int STATUS_CONTENT = 1;
    public static final int STATUS_ERROR = 3;

    /** 弹框里按钮的点击回调: data 为按钮带的数据, clickType 区分按钮 */
    public interface OnButtonClickListener {
        void onButtonClick(Object data, int clickType);
    }

    public OnButtonClickListener mOnButtonClickListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    protected View mContextView;
    private VB viewBinding;
    private P presenter;
    private ProgressBar loadingLayer;
    private TextView errorLayer;

    protected abstract VB inflateViewBinding(LayoutInflater layoutInflater);

    protected abstract void initData(Bundle extras);

    /** 有 presenter 的弹框给出实例 */
    protected P createPresenter() {
        return null;
    }

    protected int getContentLayout() {
        return 0;
    }

    protected float getWidthRatio() {
        return 0f;
    }

    protected float getHeightRatio() {
        return 0f;
    }

    /** isUserHeightRatio 为 false 时的高度(px), 0 为随内容 */
    protected int getHeightValue() {
        return 0;
    }

    protected boolean isUserHeightRatio() {
        return true;
    }

    protected boolean isUseMultiLayerLayout() {
        return false;
    }

    protected float getDialogDimAmount() {
        return 0.5f;
    }

    protected int getDialogGravity() {
        return Gravity.BOTTOM;
    }

    /** 对话框窗口的背景图; 0 时背景透明 */
    protected int getDiyBackgroundDrawableResource() {
        return 0;
    }

    /** 从对话框打开一个页面; 未附着到页面时什么也不做 */
    public void intent2Activity(Class<?> clazz) {
        if (getContext() == null) {
            return;
        }
        startActivity(new Intent(getContext(), clazz));
    }

    protected boolean isOpenEventBus() {
        return false;
    }

    protected void initListener() {
    }

    public OnButtonClickListener getMOnButtonClickListener() {
        return mOnButtonClickListener;
    }

    public void setMOnButtonClickListener(OnButtonClickListener listener) {
        this.mOnButtonClickListener = listener;
    }

    /** 弹框关闭时的回调 */
    public void setMOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public VB getViewBinding() {
        return viewBinding;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = createPresenter();
        viewBinding = inflateViewBinding(inflater);
        View content = viewBinding != null ? viewBinding.getRoot()
                : getContentLayout() != 0 ? inflater.inflate(getContentLayout(), container, false) : null;
        if (!isUseMultiLayerLayout() || content == null) {
            mContextView = content;
            return mContextView;
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(content);
        loadingLayer = new ProgressBar(inflater.getContext());
        root.addView(loadingLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorLayer = new TextView(inflater.getContext());
        errorLayer.setText("加载失败, 点击重试");
        errorLayer.setGravity(Gravity.CENTER);
        errorLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLayoutStatus(STATUS_LOADING);
                initData(getArguments());
            }
        });
        root.addView(errorLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mContextView = root;
        showLayoutStatus(STATUS_LOADING);
        return mContextView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isOpenEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initListener();
        initData(getArguments());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (getDiyBackgroundDrawableResource() != 0) {
            window.setBackgroundDrawableResource(getDiyBackgroundDrawableResource());
        } else {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getWidthRatio() > 0 ? (int) (metrics.widthPixels * getWidthRatio())
                : ViewGroup.LayoutParams.MATCH_PARENT;
        if (isUserHeightRatio()) {
            params.height = getHeightRatio() > 0 ? (int) (metrics.heightPixels * getHeightRatio())
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = getHeightValue() > 0 ? getHeightValue() : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        params.gravity = getDialogGravity();
        params.dimAmount = getDialogDimAmount();
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        if (isOpenEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.unBindPresenter();
        }
        super.onDestroyView();
    }

    /** 0 加载中, 1 内容, 3 加载失败; 不用多层布局时只有内容 */
    public void showLayoutStatus(int status) {
        if (loadingLayer == null) {
            return;
        }
        loadingLayer.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        errorLayer.setVisibility(status == STATUS_ERROR ? View.VISIBLE : View.GONE);
    }

    public void addFragmentForChild(int containerId, Fragment fragment, String tag) {
        if (fragment != null && !fragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
        }
    }

    public void showFragmentForChild(Fragment fragment) {
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    public void hideFragmentForChild(Fragment fragment) {
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }
}
