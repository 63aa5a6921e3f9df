/*
 * Runs one shader program over a four-vertex quad, by default a pass-through that copies the input
 * texture. Callers compile it with onInit on the GL thread, then call onDraw for each frame, and
 * release it with onDestroy. Uniform values set from any thread are queued as Runnable tasks and
 * replayed inside onDraw, after the program is bound, so they land on this program.
 */
package com.meltavex.filter.gpuimage;
import com.meltavex.mobile.android.photo.FilterType;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

public class GPUImageFilterOld {
	/**
	 * Passes position through unchanged and forwards the xy texture coordinate to the fragment
	 * stage.
	 */
	private static String VERTEX_SHADER = "" + 
			"attribute vec4 position;\n" +
			"attribute vec4 inputTextureCoordinate;\n" +
			" \n" + 
			"varying vec2 textureCoordinate;\n" + 
			" \n" + 
			"void main()\n" + "{\n" +
			"    gl_Position = position;\n" + 
			"    textureCoordinate = inputTextureCoordinate.xy;\n" + 
			"}";
			
			
	/**
	 * Outputs the texel of inputImageTexture at the interpolated coordinate, with no colour
	 * change.
	 */
	private static String FRAGMENT_SHADER = "" + 
			"varying highp vec2 textureCoordinate;\n" + 
			" \n" + 
			"uniform sampler2D inputImageTexture;\n" + 
			" \n" + 
			"void main()\n" + 
			"{\n" + 
			"     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" + 
			"}";

	public FilterType filterType;
	
	/**
	 * Queue of pending GL tasks, guarded by its own lock, because producers and the draw thread
	 * may differ.
	 */
	private final LinkedList<Runnable> runOnDraw;
	private final String mVertexShader;
	private final String mFragmentShader;
	public int program;
	public int positionAttribute;
	public int textureCoordAttribute;
	public int inputTextureUniform;
	private int outputWidth;
	private int outputHeight;
	private boolean mIsInitialized;
	

	public GPUImageFilterOld() {
		this(VERTEX_SHADER, FRAGMENT_SHADER);
	}

	public GPUImageFilterOld(final String fragmentShader) {
		this(VERTEX_SHADER, fragmentShader);
	}

	public GPUImageFilterOld(final String vertexShader, final String fragmentShader) {
		runOnDraw = new LinkedList<Runnable>();
		mVertexShader = vertexShader;
		mFragmentShader = fragmentShader;
	}

	private GPUImageFilterOld(final String vertexShader, final String fragmentShader, FilterType type) {
		this(vertexShader, fragmentShader);
	}

	/**
	 * Needs a current GL context; the looked-up locations feed the attribute and sampler setup in
	 * onDraw.
	 */
	public void onInit() {
		program = OpenGlUtils.loadProgram(mVertexShader, mFragmentShader);
		positionAttribute = GLES20.glGetAttribLocation(program, "position");
		inputTextureUniform = GLES20.glGetUniformLocation(program,
				"inputImageTexture");
		textureCoordAttribute = GLES20.glGetAttribLocation(program,
				"inputTextureCoordinate");
		mIsInitialized = true;
	}

	protected final void runPendingOnDrawTasks() {
		// Tasks run while the lock is held, so a task enqueued from the same thread during the
		// drain is picked up in the same loop.
		synchronized (runOnDraw) {
			while (!runOnDraw.isEmpty()) {
				runOnDraw.removeFirst().run();
			}
		}
	}

	public final void onDraw(final int textureId, final FloatBuffer cubeBuffer,
			final FloatBuffer textureBuffer) {
		// The program is bound before the queue is drained because glUniform calls affect only the
		// current program.
		GLES20.glUseProgram(program);
		runPendingOnDrawTasks();
		if (!mIsInitialized) {
			return;
		}

		// Each buffer is read from index 0 as tightly packed pairs (stride 0), so four strip
		// vertices need eight floats.
		cubeBuffer.position(0);
		GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0,
				cubeBuffer);
		GLES20.glEnableVertexAttribArray(positionAttribute);
		textureBuffer.position(0);
		GLES20.glVertexAttribPointer(textureCoordAttribute, 2, GLES20.GL_FLOAT, false, 0,
				textureBuffer);
		GLES20.glEnableVertexAttribArray(textureCoordAttribute);
		// -1 skips binding, leaving whatever texture is already on unit 0; the sampler is always
		// pointed at unit 0.
		if (textureId != -1) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
			GLES20.glUniform1i(inputTextureUniform, 0);
		}
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(positionAttribute);
		GLES20.glDisableVertexAttribArray(textureCoordAttribute);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	public void onDrawWithFrameBuffers(final int[] FBO, final FloatBuffer cubeBuffer,
			final FloatBuffer textureBuffer) {
	}

	public int[] onCreateTextures(final int size, final Context context) {
		return null;
	}

	public void onOutputSizeChanged(final int width, final int height) {
	}

	/**
	 * After this, onDraw still binds the program and drains queued tasks, but returns before
	 * drawing.
	 */
	public void onDestroy() {
		GLES20.glDeleteProgram(program);
		mIsInitialized = false;
	}

	/**
	 * Queued rather than applied now, so it is safe to call off the GL thread; it takes effect at
	 * the next onDraw.
	 */
	protected final void setFloat(final int location, final float floatValue) {
		runOnDraw(new FloatUniformTask(this, location, floatValue));
	}

	private void setUniformMatrix3f(final int location, final float[] matrix) {
		runOnDraw(new Matrix3fUniformTask(this, location, matrix));
	}

	private void setUniformMatrix4f(final int location, final float[] matrix) {
		runOnDraw(new Matrix4fUniformTask(this, location, matrix));
	}

	private void runOnDraw(final Runnable runnable) {
		synchronized (runOnDraw) {
			runOnDraw.addLast(runnable);
		}
	}

}
