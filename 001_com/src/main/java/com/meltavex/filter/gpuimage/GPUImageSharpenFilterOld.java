package com.meltavex.filter.gpuimage;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Legacy-chain sharpen: an unsharp mask on the four direct neighbours, with the texel size taken
 * from the output size.
 */
public class GPUImageSharpenFilterOld extends GPUImageFilterOld {
	private int sharpnessLocation;
	private int imageWidthFactorLocation;
	private int imageHeightFactorLocation;
	private float sharpness;

	public GPUImageSharpenFilterOld(float sharpness) {
		super(GPUImageSharpenFilter.SHARPEN_VERTEX_SHADER, GPUImageSharpenFilter.SHARPEN_FRAGMENT_SHADER);
		this.sharpness = sharpness;
	}

	@Override
	public void onInit() {
		super.onInit();
		sharpnessLocation = GLES20.glGetUniformLocation(program, "sharpness");
		imageWidthFactorLocation = GLES20.glGetUniformLocation(program, "imageWidthFactor");
		imageHeightFactorLocation = GLES20.glGetUniformLocation(program, "imageHeightFactor");
		setFloat(sharpnessLocation, sharpness);
	}

	@Override
	public void onOutputSizeChanged(final int width, final int height) {
		super.onOutputSizeChanged(width, height);
		if (width > 0 && height > 0) {
			setFloat(imageWidthFactorLocation, 1.0f / width);
			setFloat(imageHeightFactorLocation, 1.0f / height);
		}
	}

	/**
	 * The only input is the texture handed in.
	 */
	@Override
	public int[] onCreateTextures(final int texture, final Context context) {
		return new int[] {texture};
	}

	@Override
	public void onDrawWithFrameBuffers(final int[] textures, final FloatBuffer cubeBuffer,
			final FloatBuffer textureBuffer) {
		onDraw(textures[0], cubeBuffer, textureBuffer);
	}
}
