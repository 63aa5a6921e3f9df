package com.obvadex.renren.android.lib.base.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;

import com.obvadex.renren.android.lib.base.presenters.BasePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面基类: 由 inflateViewBinding 得到页面内容, createPresenter 得到 presenter。
 * 多层布局(isUseMultiLayerLayout)时, 内容之上叠加加载中、空数据、加载失败三层, 由 showLayoutStatus 切换:
 * 0 加载中, 1 内容, 2 空数据, 3 加载失败(点击重新 initData)。顶部标题栏默认隐藏, showActionBar 后显示。
 */
public abstract class BaseViewBindingActivity<VB extends ViewBinding, P extends BasePresenter> extends FragmentActivity {

    public static final int STATUS_LOADING = 0;
    public static final int STATUS_CONTENT = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    private VB viewBinding;
    private P presenter;

    private RelativeLayout actionBar;
    private TextView actionBarTitle;
    private TextView actionBarRightText;
    private View actionBarBottomLine;
    private View contentView;
    private View loadingLayer;
    private LinearLayout emptyLayer;
    private TextView emptyText;
    private Button emptyButton;
    private TextView errorLayer;

    protected abstract VB inflateViewBinding(LayoutInflater layoutInflater);

    /** 有 presenter 的页面给出实例; 没有 presenter 的页面不覆盖 */
    protected P createPresenter() {
        return null;
    }

    protected abstract void initData(Bundle extras);

    /** 不用 ViewBinding 的页面给出布局 id */
    protected int getContentLayout() {
        return 0;
    }

    /** 是否叠加加载中/空数据/失败三层; 用的页面从加载中开始, 数据到了切到内容 */
    protected boolean isUseMultiLayerLayout() {
        return false;
    }

    protected boolean isOpenEventBus() {
        return false;
    }

    /** 标题栏设置; 默认不显示标题栏 */
    protected void initToolbarData() {
        if (actionBar != null) {
            actionBar.setVisibility(View.GONE);
        }
    }

    /** 设置监听的时机, 在 initData 之前 */
    protected void initListener() {
    }

    /** 标题栏右侧文字被点击 */
    protected void onActionbarRightClick() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        viewBinding = inflateViewBinding(getLayoutInflater());
        if (viewBinding != null) {
            contentView = viewBinding.getRoot();
        } else if (getContentLayout() != 0) {
            contentView = getLayoutInflater().inflate(getContentLayout(), null);
        }
        setContentView(buildRootLayout());
        if (isOpenEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initToolbarData();
        initListener();
        initData(getIntent() == null ? null : getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        if (isOpenEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.unBindPresenter();
        }
        super.onDestroy();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private View buildRootLayout() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        actionBar = new RelativeLayout(this);
        actionBar.setVisibility(View.GONE);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding(dp(15), 0, dp(15), 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        actionBar.addView(back, backParams);
        actionBarTitle = new TextView(this);
        actionBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        actionBarTitle.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        actionBar.addView(actionBarTitle, titleParams);
        actionBarRightText = new TextView(this);
        actionBarRightText.setGravity(Gravity.CENTER_VERTICAL);
        actionBarRightText.setPadding(dp(15), 0, dp(15), 0);
        actionBarRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionbarRightClick();
            }
        });
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionBar.addView(actionBarRightText, rightParams);
        actionBarBottomLine = new View(this);
        actionBarBottomLine.setBackgroundColor(0xFFEEEEEE);
        actionBarBottomLine.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        actionBar.addView(actionBarBottomLine, lineParams);
        root.addView(actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        FrameLayout container = new FrameLayout(this);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (contentView != null) {
            container.addView(contentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (isUseMultiLayerLayout()) {
            FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            if (getLoadingLayout() != 0) {
                // 页面自己的加载中布局
                loadingLayer = getLayoutInflater().inflate(getLoadingLayout(), container, false);
                container.addView(loadingLayer, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                loadingLayer = new ProgressBar(this);
                container.addView(loadingLayer, center);
            }

            emptyLayer = new LinearLayout(this);
            emptyLayer.setOrientation(LinearLayout.VERTICAL);
            emptyLayer.setGravity(Gravity.CENTER);
            emptyText = new TextView(this);
            emptyText.setGravity(Gravity.CENTER);
            emptyText.setCompoundDrawablePadding(dp(10));
            emptyLayer.addView(emptyText);
            emptyButton = new Button(this);
            emptyLayer.addView(emptyButton);
            if (getEmptyLayout() != 0) {
                // 页面自己的空数据布局: 放在空数据层里, 代替默认的文字和按钮
                emptyText.setVisibility(View.GONE);
                emptyButton.setVisibility(View.GONE);
                getLayoutInflater().inflate(getEmptyLayout(), emptyLayer, true);
            }
            container.addView(emptyLayer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            errorLayer = new TextView(this);
            errorLayer.setGravity(Gravity.CENTER);
            errorLayer.setText("网络不给力，点击重新加载");
            errorLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });
            container.addView(errorLayer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            showLayoutStatus(STATUS_LOADING);
        }
        return root;
    }

    private void reload() {
        showLayoutStatus(STATUS_LOADING);
        initData(getIntent() == null ? null : getIntent().getExtras());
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
     * 空数据层: 图片、文字; showButton 时带一个重新加载的按钮
     */
    public void showEmptyLayout(int drawableRes, String text, boolean showButton) {
        showEmptyLayout(drawableRes, text, showButton ? "重新加载" : null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    /**
     * 空数据层: 图片、文字和一个按钮(buttonText), 按钮关闭本页
     */
    public void showEmptyLayout(int drawableRes, String text, String buttonText) {
        showEmptyLayout(drawableRes, text, buttonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyLayoutActionClick();
            }
        });
    }

    /** 空数据层按钮被点击; 默认关闭本页 */
    protected void onEmptyLayoutActionClick() {
        finish();
    }

    /** 页面自己的加载中布局, 0 时用默认的转圈 */
    protected int getLoadingLayout() {
        return 0;
    }

    private void showEmptyLayout(int drawableRes, String text, String buttonText, View.OnClickListener listener) {
        if (emptyLayer == null) {
            return;
        }
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        emptyText.setText(text);
        if (buttonText == null) {
            emptyButton.setVisibility(View.GONE);
        } else {
            emptyButton.setVisibility(View.VISIBLE);
            emptyButton.setText(buttonText);
            emptyButton.setOnClickListener(listener);
        }
        showLayoutStatus(STATUS_EMPTY);
    }

    /** 标题栏的上边距, 例如状态栏高度 */
    public void setActionBarMarginTop(int marginTop) {
        if (actionBar == null) {
            return;
        }
        ViewGroup.LayoutParams params = actionBar.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = marginTop;
            actionBar.setLayoutParams(params);
        }
    }

    public void showActionBar() {
        if (actionBar != null) {
            actionBar.setVisibility(View.VISIBLE);
        }
    }

    public void setActionBarTitleText(String title) {
        if (actionBarTitle != null) {
            actionBarTitle.setText(title);
        }
    }

    public TextView getActionBarRightText() {
        return actionBarRightText;
    }

    /** 页面自己的空数据布局, 0 时用默认的图标文字 */
    protected int getEmptyLayout() {
        return 0;
    }

    public void setActionBarTitleColor(int color) {
        if (actionBarTitle != null) {
            actionBarTitle.setTextColor(color);
        }
    }

    /** 标题栏底部分隔线显示或隐藏 */
    public void setActionBarBottomLineIsShow(boolean isShow) {
        if (actionBarBottomLine != null) {
            actionBarBottomLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /** 标题栏上方(状态栏)区域的颜色 */
    public void setActionBarTopSpaceColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /** 状态栏显示或隐藏(全屏) */
    protected void setStatusBarVisible(boolean isShow) {
        if (isShow) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void intent2Activity(Class<?> clazz) {
        intent2Activity(clazz, null);
    }

    public void intent2Activity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void addFragment(int containerId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /** 显示并让 fragment 回到 resumed(隐藏时被停在 started) */
    public void showFragmentForUnVisible(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().show(fragment);
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        transaction.commitAllowingStateLoss();
    }

    /** 隐藏并把 fragment 停在 started, 使其 onPause */
    public void hideFragmentForUnVisible(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().hide(fragment);
        transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        transaction.commitAllowingStateLoss();
    }
}
