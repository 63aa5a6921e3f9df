/*
 * A full-screen, transparent surface layered above the activity's content, where bitmaps are
 * shattered into animated particles. Building the view adds it at once to the activity's content
 * view, so the context must be an Activity. Attaching to a window starts a drawing thread, and the
 * surface callbacks turn its drawing on and off. explode() queues a new animator, which that
 * thread then draws on every frame.
 */
package com.meltavex.mobile.android.live.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.util.concurrent.LinkedBlockingQueue;

public class ExplosionFieldSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    static final String TAG = ExplosionFieldSurfaceView.class.getSimpleName();
    /**
     * Package-private so the drawing thread can read it; the blocking queue lets that thread
     * iterate while the UI thread adds.
     */
    LinkedBlockingQueue<ExplosionAnimator> animators;
    private ParticleFactory particleFactory;
    private ExplosionFieldSurfaceView$PlayThread playThread;
    private SurfaceHolder holder;

    private ExplosionFieldSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, ParticleFactory particleFactory) {
        super(context, attrs, defStyleAttr);
        this.animators = new LinkedBlockingQueue<>();
        setupSurface(particleFactory);
    }

    private ExplosionFieldSurfaceView(Context context, AttributeSet attrs, ParticleFactory particleFactory) {
        super(context, attrs);
        this.animators = new LinkedBlockingQueue<>();
        setupSurface(particleFactory);
    }

    public ExplosionFieldSurfaceView(Context context, ParticleFactory particleFactory) {
        super(context);
        this.animators = new LinkedBlockingQueue<>();
        setupSurface(particleFactory);
    }

    private void setupSurface(ParticleFactory particleFactory) {
        // Placing the surface above the window and making it translucent lets particles appear
        // over the content while clear pixels stay see-through.
        this.setZOrderOnTop(true);
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        this.particleFactory = particleFactory;
        ((ViewGroup) (((Activity) this.getContext()).findViewById(android.R.id.content)))
                .addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.holder = this.getHolder();
        // Registering as the callback links the surface's lifecycle to the thread's running flag.
        this.holder.addCallback(this);
    }

    private void attachTo(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void explode(Bitmap bitmap, Rect rect) {
        // Each call builds its own animator, so several explosions can run at once.
        ExplosionAnimator explosionAnimator = new ExplosionAnimator(bitmap, rect, this.particleFactory);
        // The animator goes into the queue before it starts, so the drawing thread can pick it up
        // as soon as it has a value.
        this.animators.add(explosionAnimator);
        explosionAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        playThread = new ExplosionFieldSurfaceView$PlayThread(this);
        playThread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Interrupting ends the thread's run loop; a later attach creates a fresh thread.
        playThread.interrupt();
        playThread = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // This relies on onAttachedToWindow having already created playThread.
        playThread.setRunning(true);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //do nothing
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops drawing while the surface is gone, though the thread keeps looping until it is
        // interrupted.
        playThread.setRunning(false);
    }
}
