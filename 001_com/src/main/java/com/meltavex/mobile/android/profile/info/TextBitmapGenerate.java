/*
 * Renders a single line of text into a pill-shaped bitmap with a light background and grey
 * antialiased text. The paints are created once in the constructor. Each generate call re-measures
 * the text, resizes the shared canvas target and draws the background before the text.
 */
package com.meltavex.mobile.android.profile.info;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.meltavex.mobile.android.utils.Methods;

public class TextBitmapGenerate {

    /**
     * Reused by every generate call through setBitmap; the text, width and height fields are also
     * overwritten on each call.
     */
    Canvas canvas = new Canvas();
    int cornerRadius = 0;
    private String text;

    private TextPaint textPaint;
    private Paint bgPaint;

    private int paddingX = Methods.dipToPixels(5);
    private int paddingY = Methods.dipToPixels(5);
    private int lineHeight = Methods.dipToPixels(20);;
    private int lineSpacing;

    private int textWidth;
    private int textHeight;

    public TextBitmapGenerate() {
        initPaints();
    }

    public float getBaselineOffset(int realHeight) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // FontMetrics.top is negative and bottom positive. Solving baseline + (top + bottom) / 2 =
        // realHeight / 2 centres the glyph box vertically within realHeight.
        float h = (realHeight - fontMetrics.top - fontMetrics.bottom) / 2f;
        return h;
    }

    public Bitmap generate(String text) {
        this.text = text;
        textWidth = measureTextWidth(textPaint, text);
        textHeight = lineHeight;
        // A radius of half the rectangle's height gives fully round ends.
        cornerRadius = lineHeight / 2;
        // Example with paddingX 10 and text width 40: the bitmap is 80 wide, the pill spans x 10
        // to 70, and the text spans 20 to 60, leaving one padding inside the pill on each side.
        int width = textWidth + paddingX * 4;
        int height = textHeight + paddingY;
        Bitmap contentBm;
        contentBm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        canvas.setBitmap(contentBm);
        // The pill starts paddingY from the top and ends at the bitmap's bottom edge, so all
        // vertical padding sits above it.
        RectF rect = new RectF(paddingX, paddingY, textWidth + paddingX * 3,
                textHeight + paddingY);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bgPaint);
        float extraHeight = getBaselineOffset(textHeight);
        canvas.drawText(this.text, paddingX * 2, extraHeight + paddingY,
                textPaint);

        return contentBm;
    }

    public int measureTextWidth(TextPaint textPaint, String text) {
        // The float width is truncated, so a fractional pixel can be lost.
        return ((int) textPaint.measureText(text)) ;
    }

    public void initPaints() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(Methods.spToPixels(12));

        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#ebecf1"));
        bgPaint.setAntiAlias(true);
    }

}
