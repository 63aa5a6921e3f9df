package com.meltavex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的"加载更多"：点击时显示进度并回调onLoad，加载结束后恢复提示文字
 */
public class LoadMoreViewItem extends LinearLayout implements View.OnClickListener {

    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;

    public interface onLoadListener {
        void onLoad();
    }

    private TextView hintView;
    private ProgressBar progressBar;
    private onLoadListener loadListener;
    private int state = STATE_NONE;
    private boolean hasMore;
    private String hintText = "加载更多";
    private String loadingText = "正在加载...";
    private String errorText = "加载失败，点击重试";

    public LoadMoreViewItem(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public static LoadMoreViewItem create(Context context) {
        return new LoadMoreViewItem(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int min = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        setMinimumHeight(min);
        int size = min / 2;
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(size, size));
        hintView = new TextView(context);
        hintView.setText(hintText);
        hintView.setPadding(size / 3, 0, 0, 0);
        addView(hintView);
        setOnClickListener(this);
    }

    public void setOnLoadListener(onLoadListener listener) {
        this.loadListener = listener;
    }

    @Override
    public void onClick(View v) {
        startLoading();
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    /** 显示进度并回调onLoad；加载中时不重复 */
    public void startLoading() {
        if (state == STATE_LOADING) {
            return;
        }
        setState(STATE_LOADING);
        if (loadListener != null) {
            loadListener.onLoad();
        }
    }

    public void loadMore() {
        startLoading();
    }

    /** Whether more pages remain to be loaded; set by the list after each page. */
    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void startLoadMore() {
        startLoading();
    }

    public void setState(int state) {
        this.state = state;
        boolean loading = state == STATE_LOADING;
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        hintView.setText(loading ? loadingText : hintText);
    }

    public void loadComplete() {
        setState(STATE_NONE);
    }

    public void stopLoading() {
        setState(STATE_NONE);
    }

    public void finishLoading() {
        setState(STATE_NONE);
    }

    public void finishLoad() {
        setState(STATE_NONE);
    }

    /** 加载失败：停止进度，提示点击重试(下次状态变化时恢复提示文字) */
    public void showLoadError() {
        setState(STATE_NONE);
        hintView.setText(errorText);
    }

    public void setHintText(String text) {
        hintText = text;
        if (state != STATE_LOADING) {
            hintView.setText(text);
        }
    }

    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? VISIBLE : GONE);
    }
}
