package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Filter with a second image input on texture unit 3. The second input is either an uploaded
 * bitmap or, when a blend filter is set, that filter's output texture.
 */
public class GPUImageTwoInputFilter extends GPUImageFilterNewBlend {
	private static final String VERTEX_SHADER = "" +
			"attribute vec4 position;\n" +
			"attribute vec4 inputTextureCoordinate;\n" +
			"attribute vec4 inputTextureCoordinate2;\n" +
			" \n" +
			"varying vec2 textureCoordinate;\n" +
			"varying vec2 textureCoordinate2;\n" +
			" \n" +
			"void main()\n" +
			"{\n" +
			"    gl_Position = position;\n" +
			"    textureCoordinate = inputTextureCoordinate.xy;\n" +
			"    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
			"}";

	public int filterSecondTextureCoordinateAttribute;
	public int filterInputTextureUniform2;
	public int filterSourceTexture2 = OpenGlUtils.NO_TEXTURE;
	protected ByteBuffer texture2CoordinatesBuffer;
	private Bitmap bitmap;
	private GPUImageFilterNewBlend blendFilter;
	private int secondWidth;
	private int secondHeight;
	private int texture2Width;
	private int texture2Height;

	public GPUImageTwoInputFilter(String fragmentShader) {
		this(VERTEX_SHADER, fragmentShader);
	}

	public GPUImageTwoInputFilter(String vertexShader, String fragmentShader) {
		super(vertexShader, fragmentShader);
		texture2CoordinatesBuffer = createCoordinatesBuffer(Rotation.NORMAL, false, false);
	}

	protected static ByteBuffer createCoordinatesBuffer(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
		float[] buffer = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
		ByteBuffer bBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
		FloatBuffer fBuffer = bBuffer.asFloatBuffer();
		fBuffer.put(buffer);
		fBuffer.flip();
		return bBuffer;
	}

	@Override
	public void onInitLocations() {
		super.onInitLocations();
		filterSecondTextureCoordinateAttribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
		filterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
		GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute);
		// A bitmap set before a re-init is uploaded again, its old texture having been deleted.
		if (bitmap != null && !bitmap.isRecycled()) {
			setBitmap(bitmap);
		}
	}

	/**
	 * The upload runs on the GL thread at the next draw. A slot already loaded keeps its texture.
	 */
	public void setBitmap(final Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		this.bitmap = bitmap;
		secondWidth = bitmap.getWidth();
		secondHeight = bitmap.getHeight();
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				if (filterSourceTexture2 == OpenGlUtils.NO_TEXTURE) {
					if (bitmap.isRecycled()) {
						return;
					}
					GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
					filterSourceTexture2 = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
					texture2Width = bitmap.getWidth();
					texture2Height = bitmap.getHeight();
				}
			}
		});
	}

	/**
	 * Drops the reference to the uploaded bitmap; the texture made from it stays until onDestroy.
	 */
	public final void releaseBitmap() {
		bitmap = null;
	}

	/**
	 * The blend filter's output texture replaces the second input on every draw.
	 */
	public void setBlendFilter(GPUImageFilterNewBlend blendFilter) {
		this.blendFilter = blendFilter;
	}

	/**
	 * Replaces the second input with a frame of RGBA pixels, such as a decoded sticker frame, on
	 * the GL thread at the next draw. The texture is reused while the size stays the same.
	 */
	public final void setPixels(final IntBuffer pixels, final int width, final int height) {
		if (pixels == null || width <= 0 || height <= 0) {
			return;
		}
		secondWidth = width;
		secondHeight = height;
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
				if (filterSourceTexture2 != OpenGlUtils.NO_TEXTURE
						&& (width != texture2Width || height != texture2Height)) {
					if (blendFilter == null) {
						GLES20.glDeleteTextures(1, new int[]{filterSourceTexture2}, 0);
					}
					filterSourceTexture2 = OpenGlUtils.NO_TEXTURE;
				}
				filterSourceTexture2 = OpenGlUtils.loadIntBufferTexture(pixels, width, height, filterSourceTexture2);
				texture2Width = width;
				texture2Height = height;
			}
		});
	}

	/**
	 * Width of the second input image in pixels (1 before any image is set), for keeping its
	 * aspect ratio when it is placed.
	 */
	public final float getWidthRatio() {
		return secondWidth > 0 ? secondWidth : 1.0f;
	}

	/**
	 * Height of the second input image in pixels (1 before any image is set).
	 */
	public final float getHeightRatio() {
		return secondHeight > 0 ? secondHeight : 1.0f;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (filterSourceTexture2 != OpenGlUtils.NO_TEXTURE && blendFilter == null) {
			GLES20.glDeleteTextures(1, new int[]{filterSourceTexture2}, 0);
		}
		filterSourceTexture2 = OpenGlUtils.NO_TEXTURE;
	}

	@Override
	protected void onDrawArraysPre() {
		if (blendFilter != null) {
			filterSourceTexture2 = blendFilter.getTextureId();
		}
		GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture2);
		GLES20.glUniform1i(filterInputTextureUniform2, 3);
		texture2CoordinatesBuffer.position(0);
		GLES20.glVertexAttribPointer(filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0,
				texture2CoordinatesBuffer);
	}
}
