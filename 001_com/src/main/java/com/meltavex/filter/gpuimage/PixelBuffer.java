package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * Off-screen GL surface of a fixed size: a renderer drawn into it once yields the frame as a
 * bitmap. All calls must come from the thread that created it, which owns its GL context.
 */
class PixelBuffer {
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

	private GLSurfaceView.Renderer renderer;
	private final int width;
	private final int height;

	private final EGL10 egl10;
	private final EGLDisplay eglDisplay;
	private final EGLConfig eglConfig;
	private final EGLContext eglContext;
	private final EGLSurface eglSurface;
	private final GL10 gl10;

	PixelBuffer(final int width, final int height) {
		this.width = width;
		this.height = height;

		int[] version = new int[2];
		int[] attribList = new int[] {
				EGL10.EGL_WIDTH, width,
				EGL10.EGL_HEIGHT, height,
				EGL10.EGL_NONE
		};

		egl10 = (EGL10) EGLContext.getEGL();
		eglDisplay = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		egl10.eglInitialize(eglDisplay, version);
		eglConfig = chooseConfig();

		int[] contextAttribs = new int[] {
				EGL_CONTEXT_CLIENT_VERSION, 2,
				EGL10.EGL_NONE
		};
		eglContext = egl10.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, contextAttribs);

		eglSurface = egl10.eglCreatePbufferSurface(eglDisplay, eglConfig, attribList);
		egl10.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);

		gl10 = (GL10) eglContext.getGL();
	}

	private EGLConfig chooseConfig() {
		int[] attribList = new int[] {
				EGL10.EGL_DEPTH_SIZE, 0,
				EGL10.EGL_STENCIL_SIZE, 0,
				EGL10.EGL_RED_SIZE, 8,
				EGL10.EGL_GREEN_SIZE, 8,
				EGL10.EGL_BLUE_SIZE, 8,
				EGL10.EGL_ALPHA_SIZE, 8,
				EGL10.EGL_RENDERABLE_TYPE, 4, // EGL_OPENGL_ES2_BIT
				EGL10.EGL_NONE
		};

		int[] numConfig = new int[1];
		egl10.eglChooseConfig(eglDisplay, attribList, null, 0, numConfig);
		int configSize = numConfig[0];
		if (configSize <= 0) {
			throw new IllegalStateException("no EGL config for an off-screen RGBA surface");
		}
		EGLConfig[] eglConfigs = new EGLConfig[configSize];
		egl10.eglChooseConfig(eglDisplay, attribList, eglConfigs, configSize, numConfig);
		return eglConfigs[0];
	}

	/**
	 * The renderer is set up for this surface's size right away.
	 */
	void setRenderer(final GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
		renderer.onSurfaceCreated(gl10, eglConfig);
		renderer.onSurfaceChanged(gl10, width, height);
	}

	/**
	 * Draws one frame (twice, so work the renderer queues during the first draw, such as a
	 * texture upload, is shown) and reads it back, top row first.
	 */
	Bitmap getBitmap() {
		if (renderer == null) {
			return null;
		}
		renderer.onDrawFrame(gl10);
		renderer.onDrawFrame(gl10);
		return convertToBitmap();
	}

	private Bitmap convertToBitmap() {
		int[] pixels = new int[width * height];
		IntBuffer buffer = IntBuffer.wrap(pixels);
		buffer.position(0);
		gl10.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);

		// GL gives RGBA bytes from the bottom row up; a bitmap wants ARGB ints from the top row.
		int[] flipped = new int[width * height];
		for (int y = 0; y < height; y++) {
			int sourceRow = (height - 1 - y) * width;
			int targetRow = y * width;
			for (int x = 0; x < width; x++) {
				int pixel = pixels[sourceRow + x];
				int red = pixel & 0xff;
				int green = (pixel >> 8) & 0xff;
				int blue = (pixel >> 16) & 0xff;
				int alpha = (pixel >>> 24) & 0xff;
				flipped[targetRow + x] = (alpha << 24) | (red << 16) | (green << 8) | blue;
			}
		}
		return Bitmap.createBitmap(flipped, width, height, Bitmap.Config.ARGB_8888);
	}

	void destroy() {
		egl10.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		egl10.eglDestroySurface(eglDisplay, eglSurface);
		egl10.eglDestroyContext(eglDisplay, eglContext);
		egl10.eglTerminate(eglDisplay);
	}
}
