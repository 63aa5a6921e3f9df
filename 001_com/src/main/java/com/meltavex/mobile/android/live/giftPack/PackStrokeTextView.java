/*
 * Draws outlined text by painting a hidden inner `TextView` as a thick stroke in a fixed color,
 * then drawing this view's normal text on top. The inner view is never added to the hierarchy. It
 * is kept in step with this view through its constructor attributes, layout params, text (copied
 * during measure), measure specs and layout bounds.
 */
package com.meltavex.mobile.android.live.giftPack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

public class PackStrokeTextView extends TextView {
    private TextView strokeText = null;

    public PackStrokeTextView(Context context) {
        super(context);
        strokeText = new TextView(context);
        setupStroke();
    }

    /**
     * Only the inner view's paint is set to `STROKE` at width 7, so just the outline carries the
     * stroke color. Gravity is copied once at construction; later gravity changes are not
     * mirrored.
     */
    public void setupStroke() {
        TextPaint tp = strokeText.getPaint();
        tp.setStrokeWidth(7);
        tp.setStyle(Paint.Style.STROKE);
        strokeText.setTextColor(getResources().getColor((R.color.live_gift_pack_layout_count_color)));
        strokeText.setGravity(getGravity());
    }

    /**
     * draw the text views
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is painted first so the normal fill text covers its inner half.
        strokeText.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The inner view gets the same bounds so its text lines up with this view's text.
        strokeText.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence tt = strokeText.getText();

        // Text is synced only here: when it differs, it is copied and a redraw is requested so the
        // outline matches.
        if (tt == null || !tt.equals(this.getText())) {
            strokeText.setText(this.getText());
            postInvalidate();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured with the same specs so the outline view has the same size as this view.
        strokeText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Shares the same params so both views size the same way.
        strokeText.setLayoutParams(params);
    }

    public PackStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built from the same XML attributes, so text size and typeface match the fill text.
        strokeText = new TextView(context, attrs);
        setupStroke();
    }

    public PackStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Same as above, also passing the style attribute.
        strokeText = new TextView(context, attrs, defStyle);
        setupStroke();
    }
}
