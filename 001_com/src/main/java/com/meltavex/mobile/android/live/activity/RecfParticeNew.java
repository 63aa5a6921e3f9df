/*
 * A particle drawn as a square, a tall rectangle or a triangle, which fades out and follows a
 * parabolic path. The factory sets the shape, size and trajectory before the first frame; each
 * frame then moves the particle along the path and paints it with fading alpha.
 */
package com.meltavex.mobile.android.live.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Random;

public class RecfParticeNew extends Particle {

    /**
     * One generator shared by all instances and used for the triangle offsets.
     */
    static Random random = new Random();
    public float alpha, angularSpeed, length = 0, tri1X, tri1Y, tri2X, tri2Y;
    /**
     * Selects the shape: 0 is a square, 1 is a rectangle 1.5 times as tall as it is wide, and 2 is
     * a triangle. Any other value draws nothing.
     */
    public int type = 0;
    public Parabola trajectory;
    private boolean mirrored;
    private float velocityX;
    private float velocityY;
    private float startX;
    private float startY;

    public RecfParticeNew(int color, float posX, float posY) {
        super(color, posX, posY);
    }

    private void setState(int color, float posX, float posY) {
        this.color = color;
        this.posX = posX;
        this.posY = posY;
    }

    public final void randomizeTriangle() {
        // Each offset falls within ±2.5 × length of the particle's position.
        tri1X = (random.nextFloat() - 0.5f) * length * 5;
        tri1Y = (random.nextFloat() - 0.5f) * length * 5;
        tri2X = (random.nextFloat() - 0.5f) * length * 5;
        tri2Y = (random.nextFloat() - 0.5f) * length * 5;
    }

    public final void initTrajectory(boolean mirrored, float initialVelocityX, float initialVelocityY) {
        // The path starts from the particle's current position.
        trajectory = new Parabola(posX, posY, mirrored, initialVelocityX, initialVelocityY);
    }

    @Override
    protected final void updateState(float value) {
        // The particle fades in step with progress: 0.5 gives alpha 0.5.
        alpha = 1f - value;
        // Scaling maps progress 0..1 onto physics time 0..20; trajectory must already be set.
        float[] computePosition = trajectory.computePosition(value * 20);
        posX = computePosition[0];
        posY = computePosition[1];
    }

    @Override
    protected final void draw(Canvas canvas, Paint paint) {
        RectF rectF;
        Path path;
        paint.setColor(color);
        // Scales the colour's own alpha: an opaque colour at alpha 0.5 becomes (int) 127.5 = 127.
        paint.setAlpha((int) (Color.alpha(color) * alpha));
        if (type == 0) {
            rectF = new RectF(posX, posY, posX + length, posY + length);
            canvas.drawRect(rectF, paint);
        } else if (type == 1) {
            rectF = new RectF(posX, posY, posX + length, posY + length * 1.5f);
            canvas.drawRect(rectF, paint);
        } else if (type == 2) {
            path = new Path();
            path.moveTo(posX, posY);
            // The triangle's first corner sits at the particle's position, and the other two are
            // offset from it.
            path.lineTo(posX + tri1X, posY + tri1Y);
            path.lineTo(posX + tri2X, posY + tri2Y);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
