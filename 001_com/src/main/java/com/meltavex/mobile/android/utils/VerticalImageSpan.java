package com.meltavex.mobile.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字行垂直居中对齐的图片 span。
 */
public class VerticalImageSpan extends ImageSpan {

	public VerticalImageSpan(Drawable drawable) {
		super(drawable);
	}

	public VerticalImageSpan(Drawable drawable, int verticalAlignment) {
		super(drawable, verticalAlignment);
	}

	public VerticalImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}

	public VerticalImageSpan(Context context, int resourceId, int verticalAlignment) {
		super(context, resourceId, verticalAlignment);
	}

	public VerticalImageSpan(Bitmap bitmap) {
		super(bitmap);
	}

	public VerticalImageSpan(Bitmap bitmap, int verticalAlignment) {
		super(bitmap, verticalAlignment);
	}

	public VerticalImageSpan(Context context, Bitmap bitmap) {
		super(context, bitmap);
	}

	public VerticalImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
		super(context, bitmap, verticalAlignment);
	}

	public VerticalImageSpan(Drawable drawable, String source) {
		super(drawable, source);
	}

	public VerticalImageSpan(Drawable drawable, String source, int verticalAlignment) {
		super(drawable, source, verticalAlignment);
	}

	public VerticalImageSpan(Context context, android.net.Uri uri) {
		super(context, uri);
	}

	public VerticalImageSpan(Context context, android.net.Uri uri, int verticalAlignment) {
		super(context, uri, verticalAlignment);
	}

	/** 行高不小于图片高度, 多出的部分上下平分 */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		android.graphics.Rect rect = d.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
			int fontHeight = pfm.descent - pfm.ascent;
			int drawableHeight = rect.bottom - rect.top;
			int half = (drawableHeight - fontHeight) / 2;
			if (half > 0) {
				fm.ascent = pfm.ascent - half;
				fm.descent = pfm.descent + half;
			} else {
				fm.ascent = pfm.ascent;
				fm.descent = pfm.descent;
			}
			fm.top = fm.ascent;
			fm.bottom = fm.descent;
		}
		return rect.right;
	}

	/** 图片中线与文字中线对齐 */
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint) {
		Drawable d = getDrawable();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		int textCenter = y + (fm.descent + fm.ascent) / 2;
		int transY = textCenter - (d.getBounds().bottom - d.getBounds().top) / 2;
		canvas.save();
		canvas.translate(x, transY);
		d.draw(canvas);
		canvas.restore();
	}
}
