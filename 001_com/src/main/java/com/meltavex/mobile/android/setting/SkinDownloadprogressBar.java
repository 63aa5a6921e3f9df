/*
 * Draws a download progress bar as a LinearLayout holding one child view whose width is set from a
 * fraction between 0 and 1. The two-argument constructor adds that child and reads three integer
 * attributes. setProgress then resizes the child through the shared progressParams object.
 */
package com.meltavex.mobile.android.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;

public class SkinDownloadprogressBar extends LinearLayout{

	public SkinDownloadprogressBar(Context context) {
		super(context);
		
	}
	
	/**
	 * The one LayoutParams object given to the child; setProgress edits its width and assigns it
	 * again.
	 */
	LinearLayout.LayoutParams progressParams ;
	int verticalPadding;
	int horizontalPadding;
	int borderWidth;
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public SkinDownloadprogressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		View progress = new View(context);
		progress.setBackgroundDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.common_download_progressbar_inner));
		// Field initializers run before this body, so progress is 0 here and the child starts with
		// zero width.
		progressParams = new LinearLayout.LayoutParams((int)this.progress, LinearLayout.LayoutParams.MATCH_PARENT);
		// Attribute indices 0, 1 and 2 are read as borderWidth, horizontalPadding and
		// verticalPadding, and missing ones default to 0.
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SkinDownloadprogressBar);
		verticalPadding = attributes.getInt(2, 0);
		horizontalPadding = attributes.getInt(1, 0);
		borderWidth = attributes.getInt(0, 0);
		attributes.recycle();
		// Negative paddings are clamped to 0 and then converted from dp to px; borderWidth is kept
		// as read.
		if(verticalPadding < 0 )
		{
			verticalPadding = 0;
		}
		if(horizontalPadding < 0)
		{
			horizontalPadding = 0;
		}
		verticalPadding = Methods.dpToPx(verticalPadding);
		horizontalPadding = Methods.dpToPx(horizontalPadding);
		addView(progress, progressParams);
	}

	public float progress = 0;
	/**
	 * Negative values become 0 and values above 1 throw. Width is progress * (bar width -
	 * horizontalPadding * 2), e.g. 0.5 * (600 - 40) = 280 px. Before layout getWidth() is
	 * 0, which gives zero width.
	 */
	public void setProgress(float progress) throws Exception {
		this.progress = progress;
		if(this.progress <0)
		{
			this.progress =0;
		}
		if(this.progress > 1)
		{
			throw new Exception("这个值应该是在0~1之间的小数");
		}
		Log.d("SkinProgress","总宽度  " + getWidth());
		Log.d("SkinProgress","减去的总宽度  " + Methods.dpToPx(horizontalPadding*2));
		progressParams.width = (int)(this.progress * (getWidth() - horizontalPadding*2));
		Log.d("SkinProgress","设置的宽度  " + progressParams.width);
		View childView = this.getChildAt(0);
		// Assigning the params again makes the child request a new layout at the new width.
		childView.setLayoutParams(progressParams);
		invalidate();
	}
}
