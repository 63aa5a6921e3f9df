/*
 * Draws a bitmap with rounded left corners by painting a rounded rectangle and then a plain
 * rectangle over its right part, with an optional border drawn the same way underneath.
 * updateDrawRects derives the square patches from the rects the parent computes, and draw paints
 * them in order. toLeftRounded converts a drawable, or each layer of a TransitionDrawable, into
 * this form.
 */
package com.meltavex.mobile.android.img.recycling.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.Log;
import android.widget.ImageView;

// RoundedDrawable whose left corners are rounded and right corners stay square
public class LeftRoundedDrawable extends RoundedDrawable {
    /**
     * Both patches are built only in updateDrawRects; draw reads them, so that method must have
     * run before the first draw.
     */
    RectF squareRect;
    RectF borderSquareRect;

    public LeftRoundedDrawable(Bitmap bitmap, float cornerRadius, int border, int borderColor) {
        super(bitmap, cornerRadius, border, borderColor);
    }

    @Override
    public void draw(Canvas canvas) {
        // The border goes first and the image on top of it. The image radius is the corner radius
        // minus the border width, clamped at zero: radius 10 with border 4 gives 6, and border 12
        // gives 0.
        if (borderWidth > 0) {
            canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
            canvas.drawRect(borderSquareRect, borderPaint);
            // Draw image rect
            canvas.drawRoundRect(drawableRect, Math.max(cornerRadius - borderWidth, 0), Math.max(cornerRadius - borderWidth, 0), bitmapPaint);
            canvas.drawRect(squareRect, bitmapPaint);
        } else {
            canvas.drawRoundRect(drawableRect, cornerRadius, cornerRadius, bitmapPaint);
            canvas.drawRect(squareRect, bitmapPaint);
        }
    }

    @Override
    protected void updateDrawRects() {
        super.updateDrawRects();
        // Covers x from the left edge plus cornerRadius to the right edge at full height, painting over the right
        // rounded corners so only the left ones stay round. For a 100x50 rect at the origin with radius 10 it
        // covers x 10..100 and y 0..50.
        squareRect = new RectF(drawableRect.left + cornerRadius, drawableRect.top, drawableRect.right, drawableRect.bottom);
        // The same square patch is applied to the border rect, so the border's right corners stay
        // square as well.
        borderSquareRect = new RectF(borderRect.left + cornerRadius, borderRect.top, borderRect.right, borderRect.bottom);
    }

    public static Drawable toLeftRounded(Drawable drawable,
                                         ImageView.ScaleType scaleType, float cornerRadius, int border, int borderColor) {
        if (drawable == null) {
            return drawable;
        }
        // A transition is rebuilt layer by layer. ColorDrawable layers and layers that are already
        // LeftRoundedDrawable pass through unchanged, and any other layer is turned into a bitmap
        // and wrapped. A new TransitionDrawable is returned in place of the one passed in.
        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable transitionDrawable = (TransitionDrawable) drawable;
            int numberOfLayers = transitionDrawable.getNumberOfLayers();
            Drawable animationDrawables[] = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; i++) {
                Drawable drawableTmp = transitionDrawable.getDrawable(i);
                if (drawableTmp instanceof ColorDrawable) {
                    animationDrawables[i] = drawableTmp;
                } else if (drawableTmp instanceof LeftRoundedDrawable) {
                    animationDrawables[i] = drawableTmp;
                } else {
                    Bitmap bm = drawableToBitmap(drawableTmp);
                    Drawable rounded = new LeftRoundedDrawable(bm, cornerRadius, border, borderColor);
                    if (scaleType != null) {
                        ((LeftRoundedDrawable) rounded).setScaleType(scaleType);
                    }
                    animationDrawables[i] = rounded;
                }
            }
            Drawable transition = new TransitionDrawable(animationDrawables);
            return transition;
        }
        Bitmap bm = drawableToBitmap(drawable);
        // If the drawable can't be turned into a bitmap, a warning is logged and the input is
        // returned unrounded.
        if (bm != null) {
            RoundedDrawable pDrawable = new LeftRoundedDrawable(bm, cornerRadius, border, borderColor);
            if (scaleType != null) {
                pDrawable.setScaleType(scaleType);
            }
            return pDrawable;
        } else {
            Log.w("RoundedDrawable", "Failed to create bitmap from drawable!");
            return drawable;
        }

    }
}
