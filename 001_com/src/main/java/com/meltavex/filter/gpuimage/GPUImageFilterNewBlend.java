/*
 * Draws a textured full-screen quad whose source texture can come from another filter of the same
 * class. When an input filter is set, the texture id stored on that filter is sampled instead of
 * the one passed to onDraw. That lets filters be chained by handing one filter's stored texture to
 * the next.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * 滤镜的实现类.
 */
public class GPUImageFilterNewBlend extends GPUImageFilterNew {
	/**
	 * Stays -1 until setTextureId is called; filters that use this one as their input read it
	 * through getTextureId.
	 */
	private int mTextureId = -1;
	private GPUImageFilterNewBlend inputFilter = null;
	public GPUImageFilterNewBlend() {
		super();
	}

	public GPUImageFilterNewBlend(String fragmentShader) {
		super(fragmentShader);
	}

    public GPUImageFilterNewBlend(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

	@Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer,
			FloatBuffer textureBuffer) {
		GLES20.glUseProgram(program);
		runPendingOnDrawTasks();
		if (!mIsInitialized) {
			return;
		}

		cubeBuffer.position(0);
		GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0,
				cubeBuffer);
		GLES20.glEnableVertexAttribArray(positionAttribute);
		textureBuffer.position(0);
		GLES20.glVertexAttribPointer(textureCoordAttribute, 2, GLES20.GL_FLOAT, false, 0,
				textureBuffer);
		GLES20.glEnableVertexAttribArray(textureCoordAttribute);
		// The input filter's stored texture wins, and the textureId argument is ignored; unlike
		// the else branch, a stored -1 is still bound.
		if(inputFilter != null) {
			int inputTexture = inputFilter.getTextureId();
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
			GLES20.glUniform1i(inputTextureUniform, 0);
		} else {
			if (textureId != -1) {
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
				GLES20.glUniform1i(inputTextureUniform, 0);
			}
		}
		// Empty hook called after the texture is bound and before drawing, where a subclass can
		// set extra uniforms or state.
		onDrawArraysPre();
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(positionAttribute);
		GLES20.glDisableVertexAttribArray(textureCoordAttribute);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}
	
	final public void  setInputFilter(final GPUImageFilterNewBlend filter) {
		this.inputFilter = filter;
	}
	
	final public void setTextureId(final int id) {
		mTextureId = id;
	}
	
	final public int getTextureId() {
		return mTextureId;
	}

	@Override
	protected void onDrawArraysPre() {
	}

	@Override
	public void onDestroy() {
		// The reference to the input filter is dropped before the parent releases its own GL
		// resources.
		inputFilter = null;
		super.onDestroy();
	}
}
