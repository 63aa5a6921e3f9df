package com.meltavex.mobile.android.lbs;

import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reads the pull gesture of a CustomPullRefreshView: a drag down of more than 48dp is a header
 * refresh, a drag up of more than 48dp a footer refresh. pageSize: the items one footer load
 * brings.
 */
public class CustomPullRefreshHelper implements View.OnTouchListener {
	private final CustomPullRefreshView view;
	private final int pageSize;
	private final float threshold;
	private float startY;

	public CustomPullRefreshHelper(CustomPullRefreshView view, int pageSize) {
		this.view = view;
		this.pageSize = pageSize;
		this.threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				view.getResources().getDisplayMetrics());
		view.setOnTouchListener(this);
	}

	public int getPageSize() {
		return pageSize;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			float dy = event.getY() - startY;
			if (dy > threshold) {
				view.notifyHeaderRefresh();
			} else if (dy < -threshold) {
				view.notifyFooterRefresh();
			}
			return true;
		default:
			return false;
		}
	}
}
