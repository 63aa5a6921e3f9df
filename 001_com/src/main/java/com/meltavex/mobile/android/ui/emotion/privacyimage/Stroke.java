/*
 * Holds one drawn line: a path plus the paint it is drawn with. The paint is set to an unfilled
 * 8-pixel stroke in the given colour, with round joins and caps.
 */
package com.meltavex.mobile.android.ui.emotion.privacyimage;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class Stroke {
	public Paint paint;
	public Path path;
	
	public int startIndex;
	public int endIndex;
	
	/** Stroke标志 */
	public boolean finished = false;
	
	public Stroke (int color) {
		paint = new Paint();
		path = new Path();
		finished = false;
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}
	
	/**
	 * 把路径绘制到Canvas上
	 */
	public void draw (Canvas canvas) {
		canvas.drawPath(path, paint);
	}
}
