package com.obvadex.renren.android.lib.base.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;

import com.obvadex.renren.android.lib.base.presenters.BasePresenter;

/**
 * 页面片段基类: 内容来自 inflateViewBinding(或 getContentLayout 给出的布局), presenter 来自 createPresenter。
 * 多层布局(isUseMultiLayerLayout)时, 内容之上叠加加载中、空数据、加载失败三层, 由 showLayoutStatus 切换:
 * 0 加载中, 1 内容, 2 空数据(按钮回调 onEmptyLayoutActionClick), 3 加载失败(点击重新 initData)。
 */
public abstract class BaseViewBindingFragment<VB extends ViewBinding, P extends BasePresenter> extends Fragment {

    public static final int STATUS_LOADING = 0;
    public static final int STATUS_CONTENT = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    private VB viewBinding;
    private P presenter;

    private View contentView;
    /** 页面片段的整个根视图(onCreateView 的返回值) */
    protected View mContextView;
    private View loadingLayer;
    private LinearLayout emptyLayer;
    private TextView emptyText;
    private Button emptyButton;
    private TextView errorLayer;

    /** 用 ViewBinding 的页面给出 binding; 不用时返回 null 并由 getContentLayout 给出布局 */
    protected VB inflateViewBinding(LayoutInflater layoutInflater) {
        return null;
    }

    /** 不需要 presenter 的页面返回 null */
    protected P createPresenter() {
        return null;
    }

    protected int getContentLayout() {
        return 0;
    }

    protected boolean isUseMultiLayerLayout() {
        return false;
    }

    /** 设置监听的时机, 在 initData 之前 */
    protected void initListener() {
    }

    /** 页面数据; bundle 为 getArguments() */
    protected void initData(Bundle bundle) {
    }

    /** 返回 true 的页面在视图创建后注册 EventBus, 视图销毁时注销 */
    /** 页面自己的加载中布局, 0 时用默认的转圈 */
    protected int getLoadingLayout() {
        return 0;
    }

    protected boolean isOpenEventBus() {
        return false;
    }

    /** 空数据层的按钮被点击 */
    protected void onEmptyLayoutActionClick() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = createPresenter();
        viewBinding = inflateViewBinding(inflater);
        if (viewBinding != null) {
            contentView = viewBinding.getRoot();
        } else if (getContentLayout() != 0) {
            contentView = inflater.inflate(getContentLayout(), container, false);
        }
        mContextView = buildRootLayout(inflater);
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
    public void onDestroyView() {
        if (isOpenEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.unBindPresenter();
        }
        super.onDestroyView();
    }

    private View buildRootLayout(LayoutInflater inflater) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (contentView != null) {
            root.addView(contentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (isUseMultiLayerLayout()) {
            FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            if (getLoadingLayout() != 0) {
                // 页面自己的加载中布局
                loadingLayer = inflater.inflate(getLoadingLayout(), root, false);
                root.addView(loadingLayer, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                loadingLayer = new ProgressBar(inflater.getContext());
                root.addView(loadingLayer, center);
            }

            emptyLayer = new LinearLayout(inflater.getContext());
            emptyLayer.setOrientation(LinearLayout.VERTICAL);
            emptyLayer.setGravity(Gravity.CENTER);
            emptyText = new TextView(inflater.getContext());
            emptyText.setGravity(Gravity.CENTER);
            emptyLayer.addView(emptyText);
            emptyButton = new Button(inflater.getContext());
            emptyButton.setVisibility(View.GONE);
            emptyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEmptyLayoutActionClick();
                }
            });
            emptyLayer.addView(emptyButton);
            root.addView(emptyLayer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            errorLayer = new TextView(inflater.getContext());
            errorLayer.setGravity(Gravity.CENTER);
            errorLayer.setText("网络不给力，点击重新加载");
            errorLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLayoutStatus(STATUS_LOADING);
                    initData(getArguments());
                }
            });
            root.addView(errorLayer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            showLayoutStatus(STATUS_LOADING);
        }
        return root;
    }

    public VB getViewBinding() {
        return viewBinding;
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * 切换多层布局: 0 加载中, 1 内容, 2 空数据, 3 加载失败; 不用多层布局的页面只显示内容
     */
    public void showLayoutStatus(int status) {
        if (!isUseMultiLayerLayout() || loadingLayer == null) {
            return;
        }
        loadingLayer.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        emptyLayer.setVisibility(status == STATUS_EMPTY ? View.VISIBLE : View.GONE);
        errorLayer.setVisibility(status == STATUS_ERROR ? View.VISIBLE : View.GONE);
        if (contentView != null) {
            contentView.setVisibility(status == STATUS_CONTENT ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 空数据层: 图片、文字; showButton 时带一个按钮, 点击回调 onEmptyLayoutActionClick
     */
    public void showEmptyLayout(int drawableRes, String text, boolean showButton) {
        if (emptyLayer == null) {
            return;
        }
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        emptyText.setText(text);
        emptyButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        emptyButton.setText("重新加载");
        showLayoutStatus(STATUS_EMPTY);
    }

    public void intent2Activity(Class<?> clazz) {
        intent2Activity(clazz, null);
    }

    public void intent2Activity(Class<?> clazz, Bundle bundle) {
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
