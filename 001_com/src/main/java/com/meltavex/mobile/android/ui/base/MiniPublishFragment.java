/*
 * Builds a page that stacks a subclass-supplied body view above a publisher view pinned to the
 * bottom of a RelativeLayout, and exposes calls to show, hide, configure and reset that publisher.
 * onCreateView inflates the publisher, asks the subclass for a body through createBodyView, wires
 * the two together with layout rules, then fires onContentReady and onPublisherReady. A mode can
 * be stored with setMiniPublisherMode and pushed to the publisher later by applyMiniPublisherMode
 * or initMiniPublisherView. Every publisher call first checks that publisherView exists, so calls
 * made before onCreateView do nothing.
 */
package com.meltavex.mobile.android.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherView;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;

/**
 *         通用的fragment，里面有miniPublisher,有子Fragment提供content
 */
public abstract class MiniPublishFragment extends BaseFragment {

    /** 迷你发布器的软键盘弹出/收起回调 */
    public interface onSoftInputOpenListener {
        void onSoftInputOpen();

        void onSoftInputClose();
    }

    /**
     * Set at the start of onCreateView; hidePublisher needs it to hide the soft keyboard.
     */
    private RelativeLayout container; // 容器
    protected View bodyView; // 内部view
    public MiniPublisherView publisherView;
    private int state;
    private String label;
    /**
     * Held here until applyMiniPublisherMode runs; while it is null, applying does nothing.
     */
    private MiniPublisherMode miniPublisherMode;

    /**
     * The container stacks the subclass body above the publisher, which is pinned to the
     * bottom.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parameter named container is the parent passed to onCreateView, so the field is
        // reached through this.container.
        this.container = new RelativeLayout(inflater.getContext());
        this.container.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Passing false inflates with the RelativeLayout's layout params but does not attach; the
        // view is added later with its own params.
        publisherView = (MiniPublisherView) inflater.inflate(R.layout.mini_publisher_for_abstractfragment, this.container, false);
        // 初始化布局
        bodyView = createBodyView(inflater, container, savedInstanceState);
        // With no body the page returns no view, yet publisherView is already assigned, so its
        // null checks elsewhere still pass.
        if (bodyView == null) {
            return null;
        }
        // The ABOVE rule below anchors on this id, so it must be set before the rule is built.
        publisherView.setId(100);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The body fills whatever height is left above the publisher, which wraps its content and
        // sits on the bottom, so a taller publisher shrinks the body.
        params.addRule(RelativeLayout.ABOVE, publisherView.getId());
        bodyView.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        publisherView.setLayoutParams(params1);
        this.container.addView(bodyView);
        // Added after the body, so the publisher is drawn on top of it.
        this.container.addView(publisherView);

        // By default shouldShowPublisher asks hasMiniPublisher, which asks hasMiniPublish, which
        // returns true; a subclass can override any link in that chain.
        if (shouldShowPublisher()) {
            publisherView.setVisibility(View.VISIBLE);
        } else {
            publisherView.setVisibility(View.GONE);
        }
        // Both callbacks run after the views are in the container and visibility is set, with
        // content first.
        onContentReady();
        onPublisherReady();
        return this.container;
    }

    /** 发布框已加进容器后调用，子类可在此设置发布框 */
    protected void onPublisherReady() {
    }

    /** 初始化发布框并装上 setMiniPublisherMode 存下的 mode */
    public void initMiniPublisherView() {
        if (publisherView == null) {
            return;
        }
        // Guards against a second initialize when onPageResume has already run it.
        if (!publisherView.isInitialized()) {
            publisherView.initialize();
        }
        applyMiniPublisherMode();
    }

    /** 只存下 mode，applyMiniPublisherMode 时才装到发布框上 */
    public void setMiniPublisherMode(MiniPublisherMode mode) {
        this.miniPublisherMode = mode;
    }

    public MiniPublisherMode getMiniPublisherMode() {
        return miniPublisherMode;
    }

    public void applyMiniPublisherMode() {
        setPublisherMode(miniPublisherMode);
    }

    /** 按当前 mode 刷新发布框 */
    public void updateMiniPublisher() {
        if (publisherView != null) {
            publisherView.refresh();
        }
    }

    /** 清空发布框的输入 */
    public void clearMiniPublisher() {
        if (publisherView != null) {
            publisherView.clearInput();
        }
    }

    /**
     * Default chain is createBodyView, then createContentView, then onCreateContentView, which
     * returns null, so a subclass that overrides none of them gets no view from onCreateView.
     */
    protected View createBodyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    /** 子类提供内容视图：覆盖createContentView或onCreateContentView之一 */
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    // 初始化布局回调函数，子控件可以对布局做一些初始化操作
    public void onContentReady() {

    }

    protected boolean shouldShowPublisher() {
        return hasMiniPublisher();
    }

    /** 是否带miniPublisher，默认带 */
    protected boolean hasMiniPublish() {
        return true;
    }

    /** 子类页面是否全屏显示(不带标题栏等)，默认否 */
    protected boolean isFullScreen() {
        return false;
    }

    protected boolean hasMiniPublisher() {
        return hasMiniPublish();
    }

    /**
     * A null mode is ignored, leaving the like button as it was.
     */
    public final void setLikeButtonMode(MiniPublisherMode mode) {
        if (publisherView != null && mode != null) {
            publisherView.setLikeBtn(mode);
        }
    }

    public final void setPublisherMode(MiniPublisherMode mode) {
        if (publisherView != null && mode != null) {
            publisherView.setMiniPublisherMode(mode);
        }
    }

    /**
     * If mode is null the publisher is neither shown nor changed.
     */
    public final void showWithMode(MiniPublisherMode mode) {
        if (publisherView != null && mode != null) {
            publisherView.setVisibility(View.VISIBLE);
            publisherView.setMiniPublisherMode(mode);
        }
    }

    public void showPublisher() {
        if (publisherView != null) {
            publisherView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding also hides the soft keyboard through the container.
     */
    public final void hidePublisher() {
        if (publisherView != null && container != null) {
            publisherView.setVisibility(View.GONE);
            Methods.hideSoftInput(container);
        }
    }

    /** 发布框显示时页面把底部tab栏藏着 */
    protected boolean hidesTabBar() {
        // Same test as isMiniPublishShown: true only while the publisher exists and is VISIBLE.
        return publisherView != null && publisherView.getVisibility() == View.VISIBLE;
    }

    public final void setPublisherEnabled(boolean enabled) {
        if (publisherView != null) {
            publisherView.setMiniPublisherEnabled(enabled);
        }
    }

    /** 以 mode 打开发布框 */
    public void openPublisher(MiniPublisherMode mode) {
        showWithMode(mode);
    }

    /** 收起发布框和键盘 */
    public void dismissPublisher() {
        hidePublisher();
    }

    /** 名字不同的几个入口，和上面的方法做同样的事 */
    public MiniPublisherView getMiniPublisherView() {
        return publisherView;
    }

    public MiniPublisherView getMiniPublisher() {
        return publisherView;
    }

    /** 页面暂停时收起发布框和键盘, onResume 时再由发布框恢复 */
    public void pauseMiniPublish() {
        hidePublisher();
    }

    /** 发布框正显示着 */
    public boolean isMiniPublishShown() {
        return publisherView != null && publisherView.getVisibility() == View.VISIBLE;
    }

    public void applyPublisherMode(MiniPublisherMode mode) {
        setPublisherMode(mode);
    }

    public void showMiniPublisher() {
        showPublisher();
    }

    public void hideMiniPublisher() {
        hidePublisher();
    }

    /** Whether the page can be refreshed by pulling it down; pages without a list turn it off. */
    protected boolean isPullToRefreshEnabled() {
        return true;
    }

    /** Whether the page's views are recycled when it is destroyed; pages that hold big views say yes. */
    protected boolean shouldRecycleView() {
        return false;
    }

    /** Clears the publisher's input and draft text before a new mode is applied. */
    public void resetMiniPublisher() {
        if (publisherView != null) {
            publisherView.clearInput();
        }
    }

    /** Redraws the publisher from its current mode. */
    public void refreshMiniPublisher() {
        if (publisherView != null) {
            publisherView.refresh();
        }
    }

    /** 装着内容和miniPublisher的容器 */
    public ViewGroup getPublisherContainer() {
        return container;
    }

    /**
     * Returns the same object as getMiniPublisherView, typed only as View.
     */
    public final View getPublisherView() {
        return publisherView;
    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public void h_() {
        super.h_();
    }

    @Override
    public void onPageResume() {
        // Super runs first, then the publisher is initialized the first time the page resumes;
        // before onCreateView, publisherView is null and this step is skipped.
        super.onPageResume();
        // Subclasses that build their own view in onCreateView have no publisherView. initialize
        // runs only once, on the first call.
        if (this.publisherView != null && !this.publisherView.isInitialized()) {
            this.publisherView.initialize();
        }
    }
}
