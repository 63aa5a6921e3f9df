/*
 * Default footer view that inflates a progress bar and a text label, then switches between
 * loading, tap-to-load and hidden states as AbsLoadMoreController reports them.
 */
package com.meltavex.mobile.android.profile.loadmore;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

public class DefaultLoadingFooter extends FrameLayout implements ILoadMoreFooter {
    private ProgressBar progressBar;
    private TextView mTextView;

    public DefaultLoadingFooter(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View root = View.inflate(context, R.layout.include_load_more_footer, this);
        this.progressBar = (ProgressBar) root.findViewById(R.id.load_more_progress_bar);
        this.mTextView = (TextView) root.findViewById(R.id.end_text_view);
    }

    @Override
    public final void updateState(boolean hasMore,boolean hide) {
        // Hide wins over hasMore; when no more data remains the footer is also hidden, so the end
        // text set below is stored but not shown.
        if (hide) {
            setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.GONE);
        if (hasMore) {
            setVisibility(View.VISIBLE);
            mTextView.setText("加载更多");
        } else {
            setVisibility(View.GONE);
            mTextView.setText("无更多内容");
        }
    }


    @Override
    public final void updateHasMore(boolean hasMore) {
        updateState(hasMore,false);
    }

    @Override
    public final void showLoading() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The label is made visible explicitly here, while the other states leave its visibility
        // as it was.
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText("正在加载");
    }

    @Override
    public final void showLoadMore() {
        // Shown after a failed load; a tap on the footer container then reaches
        // AbsLoadMoreController's click listener, which retries.
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        mTextView.setText("加载更多");
    }

    @Override
    public final View getView() {
        return this;
    }
}
