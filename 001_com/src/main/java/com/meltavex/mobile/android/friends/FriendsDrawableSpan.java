/*
 * Shows a View inside text by rendering it to a bitmap. The constructor turns on the view's
 * drawing cache, getDrawable measures and lays the view out at its own size and wraps the cache
 * bitmap, and draw passes through to DynamicDrawableSpan but prints any exception instead of
 * throwing it.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

public class FriendsDrawableSpan extends DynamicDrawableSpan{
	private final Context context;
	private final Resources resources;
	private final View view;
	/**
	 * Size 0 with UNSPECIFIED lets the view measure to whatever size its content asks for.
	 */
	private static final int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

	
	public FriendsDrawableSpan(Context c, View v){
		this.context = c;
		this.resources = context.getResources();
		this.view = v;
		view.setDrawingCacheEnabled(true);		
	}
	@Override
	public void draw(Canvas canvas, CharSequence text,
			int start, int end, float x,
			int top, int y, int bottom, Paint paint) {
		try {
			super.draw(canvas, text, start, end, x, top, y, bottom, paint);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	// renders the wrapped view into a bitmap drawable
	@Override
	public Drawable getDrawable() {
		view.measure(measureSpec, measureSpec);
		int vWidth = view.getMeasuredWidth();
		int vHeight = view.getMeasuredHeight();
		view.layout(0, 0, vWidth, vHeight);
		final Bitmap cache = view.getDrawingCache();
		BitmapDrawable drawable = new BitmapDrawable(resources, cache);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
		return drawable;
	}
	
}
