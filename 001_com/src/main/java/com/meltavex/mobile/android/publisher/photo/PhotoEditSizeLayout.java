/*
 * LinearLayout that pins its measured height to the first height it is offered and ignores later
 * changes. It adopts a new height only when the difference equals the cached status bar or
 * navigation bar height, and each adopted size goes to the listener. The parent's height mode is
 * kept; only the size is replaced.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.utils.Methods;

public final class PhotoEditSizeLayout extends LinearLayout {
	
	private static final String TAG = "PhotoEditSizeLayout";
	
	private PhotoEditSizeLayout$OnEditSizeInitListener onEditSizeInitListener;
	
	private int initHeight;

	private int statusBarHeight;
	
	private int navigationBarHeight;
	
	public PhotoEditSizeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	public PhotoEditSizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	public PhotoEditSizeLayout(Context context) {
		super(context);
		
		init();
	}

	/**
	 * Bar heights are read once here, and onMeasure compares against these cached values.
	 */
	private void init() {
		statusBarHeight = Methods.getStatusBarHeight();
		navigationBarHeight = Methods.getNavigationBarHeight();
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		new StringBuilder("onMeasure mInitHeight = ").append(initHeight).append(" heightSpec = ").append(heightSpecSize)
				.append(" mStatusBarHeight = ").append(statusBarHeight).append(" mNavigationBarHeight = ").append(navigationBarHeight);
		// Example: a first pass with 1800 sets 1800; a later 1200 is ignored and the layout still
		// measures 1800; 1720 with an 80 px navigation bar is adopted and reported.
		if (initHeight == 0 
				|| initHeight != heightSpecSize && Math.abs(initHeight - heightSpecSize) == statusBarHeight
				|| initHeight != heightSpecSize && Math.abs(initHeight - heightSpecSize) == navigationBarHeight) {
			initHeight = heightSpecSize;
			if (onEditSizeInitListener != null) {
				onEditSizeInitListener.onEditSizeInit(widthMeasure, initHeight);
			}
		}

		// With an EXACTLY spec the layout takes initHeight even when its parent offers less.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(initHeight, heightSpecMode);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Set before the first measure pass to get the initial size; setting a listener does not call
	 * it.
	 */
	public final void setOnEditSizeInitListener(PhotoEditSizeLayout$OnEditSizeInitListener onEditSizeInitListener) {
		this.onEditSizeInitListener = onEditSizeInitListener;
	}

}
