/*
 * A background loop that repaints the owning surface view for as long as the thread is not
 * interrupted. On each pass it either clears the surface or draws every queued animator, depending
 * on whether the view's animator queue is empty. The view's surface callbacks switch the running
 * flag; it gates drawing but does not end the loop.
 */
package com.meltavex.mobile.android.live.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Process;

class ExplosionFieldSurfaceView$PlayThread extends Thread
{
    /**
     * Volatile because the surface callbacks write it on another thread, and this loop reads it.
     */
    private volatile boolean running;
    private ExplosionFieldSurfaceView surfaceView;

    public ExplosionFieldSurfaceView$PlayThread(ExplosionFieldSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        android.os.Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
    }

    private void clearCanvas() {
        // While the surface is not running, the method returns at once without touching the
        // canvas.
        if (!running || isInterrupted()) {
            return;
        }
        try {
            Canvas canvas = surfaceView.getHolder().lockCanvas();
            // Clearing with CLEAR mode makes the translucent surface fully transparent, so
            // whatever lies underneath shows through.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            surfaceView.getHolder().unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            // the frame is skipped
        }
    }

    private void drawFrame() {
        if (!running || isInterrupted()) {
            return;
        }
        try {
            Canvas canvas = surfaceView.getHolder().lockCanvas();
            // The canvas is cleared on every frame, so particles do not leave trails from earlier
            // positions.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // A null entry is skipped, and the frame is still posted.
            for (ExplosionAnimator explosionAnimator : surfaceView.animators) {
                if (explosionAnimator != null) {
                    explosionAnimator.draw(canvas);
                }
            }
            surfaceView.getHolder().unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            // the frame is skipped
        }
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        // The loop ends only when interrupted; setRunning(false) only makes each pass do nothing.
        while (!isInterrupted()) {
            if (surfaceView.animators.isEmpty() ) {
                clearCanvas();
            } else {
                drawFrame();
            }
        }
    }
}
