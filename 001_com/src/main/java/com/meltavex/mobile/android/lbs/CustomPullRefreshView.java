package com.meltavex.mobile.android.lbs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The pull area of a grid page: pulling down asks the header listener to reload, pulling up asks
 * the footer listener for the next page. The gesture itself is read by CustomPullRefreshHelper.
 */
public class CustomPullRefreshView extends LinearLayout {

	/** Pulled up: load the next page. */
	public interface OnFooterRefreshListener {
		void onFooterRefresh();
	}

	/** Pulled down: reload from the first page. */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh();
	}

	private OnFooterRefreshListener footerListener;
	private OnHeaderRefreshListener headerListener;

	public CustomPullRefreshView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public CustomPullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	final void notifyHeaderRefresh() {
		if (headerListener != null) {
			headerListener.onHeaderRefresh();
		}
	}

	final void notifyFooterRefresh() {
		if (footerListener != null) {
			footerListener.onFooterRefresh();
		}
	}
}
