/*
 * The base for one animated particle: it holds a colour and a position and leaves motion and
 * painting to subclasses.
 */
package com.meltavex.mobile.android.live.activity;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Particle {
    int color;
    float posX;
    float posY;

    public Particle(int color, float posX, float posY) {
        this.color = color;
        this.posX = posX;
        this.posY = posY;
    }

    /**
     * The state is updated before drawing, so each frame paints the position for the current
     * progress.
     */
    public final void advanceAndDraw(Canvas canvas, Paint paint, float value) {
        updateState(value);
        draw(canvas, paint);
    }

    protected abstract void updateState(float value);

    protected abstract void draw(Canvas canvas, Paint paint);
}
