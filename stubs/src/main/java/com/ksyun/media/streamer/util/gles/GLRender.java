// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// The GL thread of the pipeline: queued work runs in order on the caller's next drawFrame (here at
// once on a plain worker), no EGL surface is created, and nothing is drawn.
package com.ksyun.media.streamer.util.gles;

import java.util.LinkedList;

public class GLRender {
    private final FboManager fboManager = new FboManager();
    private final LinkedList<Runnable> drawFrameAppends = new LinkedList<Runnable>();
    private final LinkedList<Runnable> events = new LinkedList<Runnable>();
    private android.opengl.EGLContext eglContext;
    private javax.microedition.khronos.egl.EGLContext egl10Context;

    public GLRender() {
    }

    public android.opengl.EGLContext getEGLContext() {
        return eglContext;
    }

    public javax.microedition.khronos.egl.EGLContext getEGL10Context() {
        return egl10Context;
    }

    public FboManager getFboManager() {
        return fboManager;
    }

    public void queueEvent(Runnable runnable) {
        synchronized (events) {
            events.add(runnable);
        }
    }

    public void queueDrawFrameAppends(Runnable runnable) {
        synchronized (drawFrameAppends) {
            drawFrameAppends.add(runnable);
        }
    }

    /** Runs the queued events, then the queued draw-frame work, in order. */
    public void requestRender() {
        runAll(events);
        runAll(drawFrameAppends);
    }

    private static void runAll(LinkedList<Runnable> queue) {
        while (true) {
            Runnable r;
            synchronized (queue) {
                r = queue.poll();
            }
            if (r == null)
                return;
            r.run();
        }
    }

    public void release() {
        synchronized (events) {
            events.clear();
        }
        synchronized (drawFrameAppends) {
            drawFrameAppends.clear();
        }
    }
}
