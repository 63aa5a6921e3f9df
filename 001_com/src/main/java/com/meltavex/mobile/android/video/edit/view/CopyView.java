/*
 * Mirrors another view's drawing into this one: setSourceView records the source and matches this
 * view's width to it, and onDraw paints the source, shifted up so its bottom edge meets this
 * view's height.
 */
package com.meltavex.mobile.android.video.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CopyView extends View{
	private View sourceView;
	private int mHeight;
	private int mWidth;
	public CopyView(Context context) {
		super(context);
	}



	public CopyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}



	public CopyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	public final void setSourceView(View sourceView){
		this.sourceView = sourceView;
		// The cast requires a LinearLayout parent, and the width is read from the source's current
		// layout, so the source must already be laid out.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
		params.width =  this.sourceView.getWidth();
		this.setLayoutParams(params);
		this.postInvalidate();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(sourceView != null){
			canvas.save();
			if (mHeight < sourceView.getHeight()) {
				// Example: a source 200px tall with mHeight 50 gives translate(0, -150), so only
				// the bottom 50px of the source show.
				canvas.translate(0, -(sourceView.getHeight() - mHeight));
			}
			sourceView.draw(canvas);
			canvas.restore();
		}
		
	}



	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		MeasureSpec.getSize(widthMeasureSpec);
		// Cached for onDraw; this is the size offered by the measure spec, which onDraw compares
		// with the source's height.
		mHeight = MeasureSpec.getSize(heightMeasureSpec);
	}

}
