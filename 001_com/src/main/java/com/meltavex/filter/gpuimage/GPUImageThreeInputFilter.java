package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Filter with a second input on texture unit 3 and a third on unit 4. The third input is always
 * an uploaded bitmap, typically a lookup map or parameter table.
 */
public class GPUImageThreeInputFilter extends GPUImageTwoInputFilter {
	private static final String VERTEX_SHADER = "" +
			"attribute vec4 position;\n" +
			"attribute vec4 inputTextureCoordinate;\n" +
			"attribute vec4 inputTextureCoordinate2;\n" +
			"attribute vec4 inputTextureCoordinate3;\n" +
			" \n" +
			"varying vec2 textureCoordinate;\n" +
			"varying vec2 textureCoordinate2;\n" +
			"varying vec2 textureCoordinate3;\n" +
			" \n" +
			"void main()\n" +
			"{\n" +
			"    gl_Position = position;\n" +
			"    textureCoordinate = inputTextureCoordinate.xy;\n" +
			"    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
			"    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
			"}";

	public int filterThirdTextureCoordinateAttribute;
	public int filterInputTextureUniform3;
	public int filterSourceTexture3 = OpenGlUtils.NO_TEXTURE;
	protected ByteBuffer texture3CoordinatesBuffer;
	private Bitmap bitmap3;

	public GPUImageThreeInputFilter(String fragmentShader) {
		super(VERTEX_SHADER, fragmentShader);
		texture3CoordinatesBuffer = createCoordinatesBuffer(Rotation.NORMAL, false, false);
	}

	@Override
	public void onInitLocations() {
		super.onInitLocations();
		filterThirdTextureCoordinateAttribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate3");
		filterInputTextureUniform3 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
		GLES20.glEnableVertexAttribArray(filterThirdTextureCoordinateAttribute);
		if (bitmap3 != null && !bitmap3.isRecycled()) {
			setParameterMap(bitmap3);
		}
	}

	/**
	 * Second and third inputs at once.
	 */
	public final void setBitmaps(Bitmap bitmap2, Bitmap bitmap3) {
		setBitmap(bitmap2);
		setParameterMap(bitmap3);
	}

	/**
	 * Uploads the third input on the GL thread at the next draw.
	 */
	public final void setParameterMap(final Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		this.bitmap3 = bitmap;
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				if (filterSourceTexture3 == OpenGlUtils.NO_TEXTURE) {
					if (bitmap.isRecycled()) {
						return;
					}
					GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
					filterSourceTexture3 = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (filterSourceTexture3 != OpenGlUtils.NO_TEXTURE) {
			GLES20.glDeleteTextures(1, new int[]{filterSourceTexture3}, 0);
		}
		filterSourceTexture3 = OpenGlUtils.NO_TEXTURE;
	}

	@Override
	protected void onDrawArraysPre() {
		super.onDrawArraysPre();
		GLES20.glEnableVertexAttribArray(filterThirdTextureCoordinateAttribute);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture3);
		GLES20.glUniform1i(filterInputTextureUniform3, 4);
		texture3CoordinatesBuffer.position(0);
		GLES20.glVertexAttribPointer(filterThirdTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0,
				texture3CoordinatesBuffer);
	}
}
