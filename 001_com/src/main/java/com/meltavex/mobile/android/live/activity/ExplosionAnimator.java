/*
 * An animator that runs from 0 to 1 and, on each draw call, moves and paints a grid of particles
 * built once from a bitmap and a rectangle. The surface view's drawing thread calls draw; the
 * animator only supplies the current progress value.
 */
package com.meltavex.mobile.android.live.activity;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ExplosionAnimator extends ValueAnimator {
    /**
     * Animation length in milliseconds, shared by every instance.
     */
    private static int duration = 1024;

    private ParticleFactory particleFactory;
    private Particle[][] particles;
    private Paint mPaint;

    public ExplosionAnimator(Bitmap bitmap, Rect bounds, ParticleFactory particleFactory) {
        this.particleFactory = particleFactory;
        this.mPaint = new Paint();
        setFloatValues(0f, 1f);
        setDuration(duration);
        // The particle grid is created once here and reused for every frame.
        particles = this.particleFactory.createParticles(bitmap, bounds);
    }

    public final void draw(Canvas canvas) {
        // Before start() there is no animated value, so nothing is drawn.
        if (!isStarted()) {
            return;
        }
        for (Particle[] row : particles) {
            for (Particle particle : row) {
                // Every particle gets the same progress value, from 0 at the start to 1 at the
                // end.
                particle.advanceAndDraw(canvas, mPaint, (Float) getAnimatedValue());
            }
        }
    }

    @Override
    public void start() {
        super.start();
    }
}
