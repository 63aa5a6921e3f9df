package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * Runs its filters in list order. Every filter but the last draws into a framebuffer of its own
 * and records that framebuffer's texture with setTextureId, so a later blend stage can read any
 * earlier stage's output through setInputFilter or setBlendFilter. The last filter draws into
 * whatever framebuffer is bound when the group draws.
 */
public class GPUImageFilterGroupNewBlend extends GPUImageFilterNewBlend {
	private List<GPUImageFilterNewBlend> filters;
	private int[] frameBuffers;
	private int[] frameBufferTextures;

	private final FloatBuffer glCubeBuffer;
	private final FloatBuffer glTextureBuffer;
	private final FloatBuffer glTextureFlipBuffer;

	public GPUImageFilterGroupNewBlend(List<GPUImageFilterNewBlend> filters) {
		this.filters = filters;

		glCubeBuffer = ByteBuffer.allocateDirect(GPUImageRendererNew.CUBE.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		glCubeBuffer.put(GPUImageRendererNew.CUBE).position(0);

		glTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		glTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);

		float[] flipTexture = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
		glTextureFlipBuffer = ByteBuffer.allocateDirect(flipTexture.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		glTextureFlipBuffer.put(flipTexture).position(0);
	}

	@Override
	public void onInit() {
		super.onInit();
		for (GPUImageFilterNewBlend filter : filters) {
			filter.init();
		}
	}

	@Override
	public void onDestroy() {
		destroyFramebuffers();
		for (GPUImageFilterNewBlend filter : filters) {
			filter.destroy();
		}
		super.onDestroy();
	}

	private void destroyFramebuffers() {
		if (frameBufferTextures != null) {
			GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
			frameBufferTextures = null;
		}
		if (frameBuffers != null) {
			GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
			frameBuffers = null;
		}
	}

	@Override
	public void onOutputSizeChanged(final int width, final int height) {
		super.onOutputSizeChanged(width, height);
		if (frameBuffers != null) {
			destroyFramebuffers();
		}

		int size = filters.size();
		for (int i = 0; i < size; i++) {
			filters.get(i).onOutputSizeChanged(width, height);
		}

		if (size > 1) {
			frameBuffers = new int[size - 1];
			frameBufferTextures = new int[size - 1];

			for (int i = 0; i < size - 1; i++) {
				GLES20.glGenFramebuffers(1, frameBuffers, i);
				GLES20.glGenTextures(1, frameBufferTextures, i);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[i]);
				GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
						GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
				GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
						GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);

				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			}
		}
	}

	@Override
	public void onDraw(final int textureId, final FloatBuffer cubeBuffer,
			final FloatBuffer textureBuffer) {
		runPendingOnDrawTasks();
		if (!isInitialized() || filters == null || filters.isEmpty()) {
			return;
		}
		int size = filters.size();
		if (size > 1 && frameBuffers == null) {
			return;
		}
		int[] boundFramebuffer = new int[1];
		GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, boundFramebuffer, 0);

		int previousTexture = textureId;
		for (int i = 0; i < size; i++) {
			GPUImageFilterNewBlend filter = filters.get(i);
			boolean isNotLast = i < size - 1;
			if (isNotLast) {
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
				GLES20.glClearColor(0, 0, 0, 0);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			} else {
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, boundFramebuffer[0]);
			}

			if (i == 0) {
				// The first stage reads the caller's texture with the caller's coordinates.
				filter.onDraw(previousTexture, cubeBuffer, textureBuffer);
			} else if (isNotLast) {
				filter.onDraw(previousTexture, glCubeBuffer, glTextureBuffer);
			} else {
				// Framebuffer textures are upside down relative to the source, so the last stage
				// flips them back when the group holds an even number of offscreen passes.
				filter.onDraw(previousTexture, glCubeBuffer,
						(size % 2 == 0) ? glTextureFlipBuffer : glTextureBuffer);
			}

			if (isNotLast) {
				filter.setTextureId(frameBufferTextures[i]);
				previousTexture = frameBufferTextures[i];
			}
		}
	}

	/**
	 * Cuts the links between the stages and drops the bitmaps they hold, so the group and its
	 * inputs can be collected once the renderer lets go of it.
	 */
	public final void prepareBlend() {
		if (filters == null) {
			return;
		}
		for (GPUImageFilterNewBlend filter : filters) {
			filter.setInputFilter(null);
			if (filter instanceof GPUImageTwoInputFilter) {
				((GPUImageTwoInputFilter) filter).setBlendFilter(null);
				((GPUImageTwoInputFilter) filter).releaseBitmap();
			}
		}
	}

	public final List<GPUImageFilterNewBlend> getFilters() {
		return filters;
	}
}
