/*
 * An image view for the flipper header that shows an image or, when none is set, a white centred
 * text label with a thin side strip. setText stores the label, clears the image through
 * setImageDrawable(null) so hasNoImage becomes true, and calls updateLayout to compute textWidth.
 * onMeasure sizes the view to at least minWidth with a fixed header height, then places the text
 * anchor and the side strip. onDraw paints those two only while hasNoImage is true.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

public class FlipperHeadButton extends ImageView {
	private static final String TAG = "FlipperHeadButton";
	
	
	private static final int TEXT_PADDING = 12;
	
	private String text = "";
	private Rect textBounds = new Rect();
	private Paint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
	
	private final int horizontalPadding;
	private final Drawable sideDrawable;
	private final int minWidth;
	private boolean hasNoImage;
	private int textWidth;
	
	public FlipperHeadButton(Context context) {
		this(context, null, 0);
	}

	public FlipperHeadButton(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public FlipperHeadButton(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		
		Paint p = textPaint;
		p.setDither(true);
		p.setTextSize(getResources().getDimension(
				R.dimen.desktop_flipper_head_reset_text_size));
		p.setColor(Color.WHITE);
		p.setTextAlign(Align.CENTER);

		horizontalPadding  = (int)(TEXT_PADDING * Variables.density + 0.5);
		
		minWidth = (int)getResources().getDimension(
				R.dimen.desktop_flipper_head_snap_min_width);
		sideDrawable = getResources().getDrawable(
				R.drawable.desktop_flipper_head_reset_side);

		setBackgroundResource(R.drawable.desktop_flipper_head_snap_bg);
		setScaleType(ScaleType.CENTER_INSIDE);
	}

	/**
	 * Width is the text width plus 12 dp on each side: 80 px of text at density 2 gives 80 + 24 *
	 * 2 = 128. Empty text gives 0, so onMeasure falls back to minWidth.
	 */
	private void updateLayout() {
		int width_px;
		
		textWidth = 0;
		//text length no equal to 0
		if (text.length() != 0){
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			textWidth = textBounds.width() + horizontalPadding * 2;
		}
		int height = (int) getResources().getDimension(
				R.dimen.desktop_flipper_head_height);
		
	
		width_px = textWidth;
		
		// Requests measurement at exactly the new width and the header height.
		measure(MeasureSpec.makeMeasureSpec(width_px,
				MeasureSpec.EXACTLY), MeasureSpec
				.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (hasNoImage) {
			canvas.drawText(text, textBounds.left, textBounds.bottom, textPaint);
			sideDrawable.draw(canvas);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) getResources().getDimension(R.dimen.desktop_flipper_head_height);
		setMeasuredDimension(Math.max(minWidth, textWidth), height);
		// getTextBounds returns a rect relative to the baseline origin. The offset puts left at
		// the centre x for the centre-aligned paint and puts bottom at half the height plus the
		// descent, which onDraw uses as the baseline.
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		textBounds.offset(textWidth/2, (int) (height/2 + textPaint.descent()));
		int l = 0;
		int t = height/4;
		// The side strip is 2 px wide at the left edge and covers the middle half of the height; a
		// height of 80 gives y 20 to 60.
		int r = 2;
		int b = height * 3/4;
		sideDrawable.setBounds(l, t, r, b);		
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Each image setter records whether the image was cleared; in setImageResource, a resource
		// id of 0 counts as no image.
		hasNoImage = bm == null;
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		hasNoImage = drawable == null;
	}
	
	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		hasNoImage = resId == 0;
	}
	
	public void setText(CharSequence text) {
		this.text = text.toString();
		setImageDrawable(null);
		updateLayout();
		invalidate();
	}
	
	public void setText(String text) {
		this.text = text;
		setImageDrawable(null);
		updateLayout();
		invalidate();
	}
}
