/*
 * Base for the filters in this package, built on ImgTexFilter. GL work requested from any thread
 * goes onto a locked FIFO queue and runs at the start of each draw on the render thread. The
 * uniform setters queue their glUniform call once mInited is set and otherwise issue it at once.
 * Format changes are forwarded to onOutputSizeChanged and release to onDestroy, the two hooks
 * subclasses override to track output size and free their own GL objects.
 */
package com.meltavex.library.ksyfilter;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.nio.FloatBuffer;
import java.util.LinkedList;

public class RRKSYImageFilter extends ImgTexFilter{
	
    /**
     * Shared between caller threads and the render thread; every add and every drain holds its
     * monitor.
     */
    private final LinkedList<Runnable> runOnDrawQueue = new LinkedList<>();
	
	/**
	 * The default vertex shader maps texture coordinates through uTexMatrix, and the fragment
	 * shader copies sTexture unchanged.
	 */
	private RRKSYImageFilter(GLRender glRender) {
        this(glRender, "uniform mat4 uTexMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "    gl_Position = aPosition;\n" +
                "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                "}\n",   "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                "}\n");
	}
	
    public RRKSYImageFilter(GLRender glRender, String fragmentShader) {
        this(glRender, "uniform mat4 uTexMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "    gl_Position = aPosition;\n" +
                "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                "}\n", fragmentShader);
    }
	
	public RRKSYImageFilter(GLRender glRender, String vertexShader, String fragmentShader) {
        super(glRender, vertexShader, fragmentShader);
    }
	
    /**
     * Callable from any thread; the task does not run now but at the next onDrawArraysPre, on the
     * render thread.
     */
    public final void runOnDraw(Runnable runnable) {
        synchronized (runOnDrawQueue) {
            runOnDrawQueue.addLast(runnable);
        }
    }

    /**
     * Runs tasks in the order they were queued. The lock is held for the whole drain, so a thread
     * calling runOnDraw meanwhile waits until the drain ends.
     */
    private void runPendingTasks() {
        synchronized (runOnDrawQueue) {
            while (!runOnDrawQueue.isEmpty()) {
                runOnDrawQueue.removeFirst().run();
            }
        }
    }
    

    private boolean isQueueEmpty() {
        return runOnDrawQueue.isEmpty();
    }

    public void onOutputSizeChanged(final int width, final int height) {
    }

    public void onDestroy() {
    }

    /**
     * Subclasses pass this to glGetUniformLocation in onInitialized, once the program has been
     * built.
     */
    public final int getProgramId() {
        return mProgramId;
    }
    
    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // A task that throws has already been removed from the queue, so the tasks behind it stay
        // queued and run on the next draw.
        try {
            runPendingTasks();
        } catch (Throwable t) {
            // A failing queued task must not crash the render thread
            t.printStackTrace();
        }
    }



    @Override
    protected final void onFormatChanged(ImgTexFormat fmt) {
        super.onFormatChanged(fmt);
        onOutputSizeChanged(fmt.width, fmt.height);
    }

    protected final void setIntUniform(final int location, final int value) {
        if (mInited) {
            runOnDraw(new Runnable() {
                public void run() {
                    GLES20.glUniform1i(location, value);
                }
            });
        } else {
            GLES20.glUniform1i(location, value);
        }
    }

    /**
     * glUniform acts on the program in use on the calling thread's GL context, so the immediate
     * branch relies on that program being current; the queued branch defers the call to
     * onDrawArraysPre on the render thread.
     */
    protected final void setFloat(final int location, final float floatValue) {
        if (mInited) {
            runOnDraw(new Runnable() {
                public void run() {
                    GLES20.glUniform1f(location, floatValue);
                }
            });
        } else {
            GLES20.glUniform1f(location, floatValue);
        }
    }

    /**
     * FloatBuffer.wrap shares the caller's array, so whatever the array holds when the queued task
     * runs is what gets uploaded.
     */
    protected final void setVec2Uniform(final int location, final float[] arrayValue) {
        if (mInited) {
            runOnDraw(new Runnable() {
                public void run() {
                    GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(arrayValue));
                }
            });
        } else {
            GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(arrayValue));
        }
    }

    /**
     * The point's x and y are read when the call runs, not when it is queued.
     */
    private void setPointUniform(final int location, final PointF point) {
        if (mInited) {
            runOnDraw(new Runnable() {
                public void run() {
                    float[] vec2 = new float[2];
                    vec2[0] = point.x;
                    vec2[1] = point.y;
                    GLES20.glUniform2fv(location, 1, vec2, 0);
                }
            });
        } else {
            float[] vec2 = new float[2];
            vec2[0] = point.x;
            vec2[1] = point.y;
            GLES20.glUniform2fv(location, 1, vec2, 0);
        }
    }

    protected final void setVec4Uniform(final int location, final float[] arrayValue) {
        if (mInited) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(arrayValue));
                }
            });
        } else {
            GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(arrayValue));
        }
    }

    private void setVec3Uniform(final int location, final float[] arrayValue) {
        if (mInited) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(arrayValue));
                }
            });
        } else {
            GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(arrayValue));
        }
    }

    /**
     * Uploads one float per element of arrayValue, starting at location.
     */
    private void setFloatArrayUniform(final int location, final float[] arrayValue) {
        if (mInited) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    GLES20.glUniform1fv(location, arrayValue.length, FloatBuffer.wrap(arrayValue));
                }
            });
        } else {
            GLES20.glUniform1fv(location, arrayValue.length, FloatBuffer.wrap(arrayValue));
        }
    }

    /**
     * transpose must be false in OpenGL ES 2.0, so matrix is read in column-major order.
     */
    private void setMat3Uniform(final int location, final float[] matrix) {
        if (mInited) {
            runOnDraw(new Runnable() {
                public void run() {
                    GLES20.glUniformMatrix3fv(location, 1, false, matrix, 0);
                }
            });
        } else {
            GLES20.glUniformMatrix3fv(location, 1, false, matrix, 0);
        }
    }

    private void setMat4Uniform(final int location, final float[] matrix) {
        if (mInited) {
            runOnDraw(new Runnable() {
                public void run() {
                    GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
                }
            });
        } else {
            GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
        }
    }

    @Override
    protected final void onRelease() {
        super.onRelease();
        onDestroy();
    }

}
