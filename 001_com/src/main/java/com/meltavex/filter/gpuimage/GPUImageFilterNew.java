package com.meltavex.filter.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * Base of the new filter chain: one shader program drawing one quad. Uniform changes are queued
 * from any thread and applied on the GL thread at the next draw.
 */
public class GPUImageFilterNew {
	public static final String NO_FILTER_VERTEX_SHADER = "" +
			"attribute vec4 position;\n" +
			"attribute vec4 inputTextureCoordinate;\n" +
			" \n" +
			"varying vec2 textureCoordinate;\n" +
			" \n" +
			"void main()\n" +
			"{\n" +
			"    gl_Position = position;\n" +
			"    textureCoordinate = inputTextureCoordinate.xy;\n" +
			"}";

	public static final String NO_FILTER_FRAGMENT_SHADER = "" +
			"varying highp vec2 textureCoordinate;\n" +
			" \n" +
			"uniform sampler2D inputImageTexture;\n" +
			" \n" +
			"void main()\n" +
			"{\n" +
			"     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
			"}";

	private final LinkedList<Runnable> runOnDraw;
	private final String mVertexShader;
	private final String mFragmentShader;
	public int program;
	public int positionAttribute;
	public int textureCoordAttribute;
	public int inputTextureUniform;
	protected int outputWidth;
	protected int outputHeight;
	protected boolean mIsInitialized;

	public GPUImageFilterNew() {
		this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
	}

	public GPUImageFilterNew(final String fragmentShader) {
		this(NO_FILTER_VERTEX_SHADER, fragmentShader);
	}

	public GPUImageFilterNew(final String vertexShader, final String fragmentShader) {
		runOnDraw = new LinkedList<Runnable>();
		mVertexShader = vertexShader;
		mFragmentShader = fragmentShader;
	}

	/**
	 * Builds the program and runs the hooks. Needs a current GL context.
	 */
	public final void init() {
		onInit();
		onInitialized();
	}

	public void onInit() {
		program = OpenGlUtils.loadProgram(mVertexShader, mFragmentShader);
		onInitLocations();
		queryUniformLocations();
		mIsInitialized = true;
	}

	/**
	 * Looks up the attribute and sampler names every shader of this chain uses.
	 */
	public void onInitLocations() {
		positionAttribute = GLES20.glGetAttribLocation(program, "position");
		inputTextureUniform = GLES20.glGetUniformLocation(program, "inputImageTexture");
		textureCoordAttribute = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
	}

	/**
	 * Hook for subclasses that look up their own uniforms once the program is linked.
	 */
	public void queryUniformLocations() {
	}

	/**
	 * Hook run after onInit, where subclasses upload their starting uniform values.
	 */
	public void onInitialized() {
	}

	public final void destroy() {
		mIsInitialized = false;
		GLES20.glDeleteProgram(program);
		onDestroy();
	}

	public void onDestroy() {
	}

	public void onOutputSizeChanged(final int width, final int height) {
		outputWidth = width;
		outputHeight = height;
	}

	public void onDraw(final int textureId, final FloatBuffer cubeBuffer,
			final FloatBuffer textureBuffer) {
		GLES20.glUseProgram(program);
		runPendingOnDrawTasks();
		if (!mIsInitialized) {
			return;
		}

		cubeBuffer.position(0);
		GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
		GLES20.glEnableVertexAttribArray(positionAttribute);
		textureBuffer.position(0);
		GLES20.glVertexAttribPointer(textureCoordAttribute, 2, GLES20.GL_FLOAT, false, 0,
				textureBuffer);
		GLES20.glEnableVertexAttribArray(textureCoordAttribute);
		if (textureId != OpenGlUtils.NO_TEXTURE) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
			GLES20.glUniform1i(inputTextureUniform, 0);
		}
		onDrawArraysPre();
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(positionAttribute);
		GLES20.glDisableVertexAttribArray(textureCoordAttribute);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	/**
	 * Hook run right before the quad is drawn, where extra inputs get bound.
	 */
	protected void onDrawArraysPre() {
	}

	protected final void runPendingOnDrawTasks() {
		synchronized (runOnDraw) {
			while (!runOnDraw.isEmpty()) {
				runOnDraw.removeFirst().run();
			}
		}
	}

	public final boolean isInitialized() {
		return mIsInitialized;
	}

	public final int getProgram() {
		return program;
	}

	protected final void setInteger(final int location, final int intValue) {
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				GLES20.glUniform1i(location, intValue);
			}
		});
	}

	protected final void setFloat(final int location, final float floatValue) {
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				GLES20.glUniform1f(location, floatValue);
			}
		});
	}

	protected final void setFloatVec2(final int location, final float[] arrayValue) {
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(arrayValue));
			}
		});
	}

	protected final void setFloatVec3(final int location, final float[] arrayValue) {
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(arrayValue));
			}
		});
	}

	protected final void setFloatVec4(final int location, final float[] arrayValue) {
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(arrayValue));
			}
		});
	}

	protected final void setFloatArray(final int location, final float[] arrayValue) {
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				GLES20.glUniform1fv(location, arrayValue.length, FloatBuffer.wrap(arrayValue));
			}
		});
	}

	protected final void setPoint(final int location, final PointF point) {
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				float[] vec2 = new float[2];
				vec2[0] = point.x;
				vec2[1] = point.y;
				GLES20.glUniform2fv(location, 1, vec2, 0);
			}
		});
	}

	protected void runOnDraw(final Runnable runnable) {
		synchronized (runOnDraw) {
			runOnDraw.addLast(runnable);
		}
	}
}
