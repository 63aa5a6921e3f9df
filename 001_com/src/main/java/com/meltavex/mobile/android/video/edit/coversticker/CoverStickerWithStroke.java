/*
 * Edit-text cover sticker that paints a colored block behind each line of its text. createView
 * inflates the layout, registers this object as the text watcher and then re-sets the text, which
 * makes onTextChanged run once before any typing. After that, onTextChanged keeps one StrokeSpan
 * stretched over the whole text on every edit. StrokeSpan draws one rectangle per line, sized from
 * that line's glyph bounds, with a round-joined fill-and-stroke paint so the block reaches past
 * those bounds.
 */
package com.meltavex.mobile.android.video.edit.coversticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.LineBackgroundSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

public class CoverStickerWithStroke extends CoverStickerWithEditText implements
		TextWatcher {

	private String savedText;
	/**
	 * Color given to every StrokeSpan this sticker creates.
	 */
	private int mStrokeColor;
	public CoverStickerWithStroke(int strokeColor) {
		mStrokeColor = strokeColor;
	}
	
	@Override
	protected final View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.cover_sticker_with_stroke, null);
		editText = (EditText) view
				.findViewById(R.id.tv_sdk_sticker_stroke_edit_text);
		editText.addTextChangedListener(this);
		// Setting the same text fires onTextChanged through the watcher just added, so the span is
		// attached right away.
		editText.setText(editText.getText());
		return view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s instanceof SpannableStringBuilder) {
			SpannableStringBuilder builder = (SpannableStringBuilder) s;
			// An existing span found in the first count characters is reused so edits don't stack
			// spans; otherwise one new span is made.
			StrokeSpan[] spans = builder.getSpans(0, count, StrokeSpan.class);
			if (spans.length == 0) {
				spans = new StrokeSpan[] { new StrokeSpan(mStrokeColor) };
			}
			// With the range 0..length and INCLUSIVE_EXCLUSIVE, text inserted at the start also
			// falls inside the span; setSpan on an attached span moves it.
			builder.setSpan(spans[0], 0, builder.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			// re-set the text as a SpannableStringBuilder so the stroke span can be attached
			editText.setText(SpannableStringBuilder.valueOf(s));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Line background span whose BackgroundColorSpan color is 0 (transparent), so only
	 * drawBackground paints anything visible.
	 */
	private static class StrokeSpan extends BackgroundColorSpan implements LineBackgroundSpan {
		private Rect mRect = new Rect();
		private Paint mPaint;
		/**
		 * Five dp in pixels, used as the paint's stroke width and as the offset and clip margin in
		 * drawBackground.
		 */
		private int strokeWidth = Methods.dpToPx(5);
		public StrokeSpan(int strokeColor) {
			super(0);
			mPaint = new Paint();
			mPaint.setColor(strokeColor);
			mPaint.setStrokeWidth(strokeWidth);
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			mPaint.setAntiAlias(true);
			mPaint.setStrokeJoin(Paint.Join.ROUND);
		}

		@Override
		public void drawBackground(Canvas c, Paint p, int left, int right,
				int top, int baseline, int bottom, CharSequence text, int start,
				int end, int lnum) {
			p.getTextBounds(text.toString(), start, end, mRect);
			c.save();
			try {
				// The glyph bounds are moved to the line's left edge and baseline and shifted by
				// strokeWidth, and the canvas is then translated back by the same amount; e.g.
				// left 0, bounds.left 2, strokeWidth 10 gives l = 12, which lands at 2.
				int l = left + mRect.left + strokeWidth;
				int t = baseline + mRect.top + strokeWidth;
				int r = l + mRect.width();
				int b = t + mRect.height();
				c.translate(-strokeWidth, -strokeWidth);
				// REPLACE drops the caller's clip, so the stroke that reaches past the rectangle
				// isn't cut off at the line box.
				c.clipRect(0, 0, r + strokeWidth * 2, b + strokeWidth * 2, Region.Op.REPLACE);
				
				c.drawRect(l, t, r, b, mPaint);
			} finally {
				c.restore();
			}
		}

	}
}
