package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 页面标题栏: 左边返回, 中间标题, 右边操作按钮
 */
public class TitleBar extends RelativeLayout {

    private final TextView backView;
    private final TextView titleView;
    private final Button actionView;
    private TextView subtitleView;
    private ProgressBar progressView;

    public TitleBar(Context context) {
        super(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                context.getResources().getDisplayMetrics());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        backView = new TextView(context);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(backView, lp);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(titleView, lp);

        actionView = new Button(context);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(actionView, lp);

        backView.setVisibility(View.GONE);
        actionView.setVisibility(View.GONE);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** 右边的操作按钮 */
    public View getRightView() {
        return actionView;
    }

    public View getBackView() {
        return backView;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBackText(String text) {
        backView.setText(text);
        backView.setVisibility(View.VISIBLE);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
        backView.setVisibility(View.VISIBLE);
    }

    public void setActionText(String text) {
        actionView.setText(text);
        actionView.setVisibility(View.VISIBLE);
    }

    public void setActionClickListener(View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }

    public void setActionVisible(boolean visible) {
        actionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 显示或隐藏左边的返回 */
    public void setBackVisible(boolean visible) {
        backView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    /** 同 setBackText */
    public void setLeftText(String text) {
        setBackText(text);
    }

    /** 同 setActionText */
    public void setRightText(String text) {
        setActionText(text);
    }

    public void showRightButton() {
        setActionVisible(true);
    }

    /** 同 setActionClickListener */
    public void setRightClickListener(View.OnClickListener listener) {
        setActionClickListener(listener);
    }

    /** 点标题栏本身 */
    public void setTitleBarListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    /** 同 setBackClickListener */
    public void setLeftButtonListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    /** 同 setActionClickListener */
    public void setRightButtonListener(View.OnClickListener listener) {
        setActionClickListener(listener);
    }

    /** 点标题刷新 (右边按钮可能另有用处) */
    public void setRefreshListener(View.OnClickListener listener) {
        setTitleClickListener(listener);
    }

    /** 标题下面的一行小字, 第一次设置时加上 */
    public void setSubtitle(String subtitle) {
        if (subtitleView == null) {
            subtitleView = new TextView(getContext());
            subtitleView.setGravity(Gravity.CENTER);
            subtitleView.setTextColor(Color.WHITE);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            subtitleView.setSingleLine(true);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(subtitleView, lp);
        }
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** 返回能否使用: 不能用时也不显示 */
    public void setBackEnabled(boolean enabled) {
        backView.setEnabled(enabled);
        backView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** 右边按钮左侧的加载圈, 第一次显示时加上 */
    public void setProgressVisible(boolean visible) {
        if (progressView == null) {
            if (!visible) {
                return;
            }
            if (actionView.getId() == View.NO_ID) {
                actionView.setId(View.generateViewId());
            }
            progressView = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.LEFT_OF, actionView.getId());
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(progressView, lp);
        }
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 同 setActionVisible */
    public void setRightButtonVisible(boolean visible) {
        setActionVisible(visible);
    }

    /** 同 setActionText */
    public void setRightButtonText(String text) {
        setActionText(text);
    }

    /** 右边的刷新按钮能否点 */
    public void setRefreshEnabled(boolean enabled) {
        actionView.setEnabled(enabled);
    }

    /** 按当前内容重新布局 */
    public void refresh() {
        requestLayout();
        invalidate();
    }
}
