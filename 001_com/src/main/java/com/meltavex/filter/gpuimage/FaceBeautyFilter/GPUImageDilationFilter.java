package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Dilation: each pixel takes the channel-wise maximum of its 3 x 3 neighbourhood, which grows the bright areas of a mask by one pixel.
 */
public class GPUImageDilationFilter extends GPUImageFilterNewBlend {
	private static final String FRAGMENT_SHADER = "" +
			"precision highp float;\n" +
			"varying highp vec2 textureCoordinate;\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform highp float texelWidthOffset;\n" +
			"uniform highp float texelHeightOffset;\n" +
			"void main()\n" +
			"{\n" +
			"    vec4 center = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    vec4 result = center;\n" +
			"    for (int i = -1; i <= 1; i++) {\n" +
			"        for (int j = -1; j <= 1; j++) {\n" +
			"            vec4 neighbour = texture2D(inputImageTexture, textureCoordinate + vec2(float(i) * texelWidthOffset, float(j) * texelHeightOffset));\n" +
			"            result = max(result, neighbour);\n" +
			"        }\n" +
			"    }\n" +
			"    gl_FragColor = vec4(result.rgb, center.a);\n" +
			"}";

	private int texelWidthOffsetLocation;
	private int texelHeightOffsetLocation;
	private int width;
	private int height;

	/**
	 * The image size in pixels sets the step to the neighbouring pixels.
	 */
	public GPUImageDilationFilter(int width, int height) {
		super(FRAGMENT_SHADER);
		this.width = width;
		this.height = height;
	}

	@Override
	public final void onInit() {
		super.onInit();
		texelWidthOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
		texelHeightOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
	}

	@Override
	public final void onInitialized() {
		super.onInitialized();
		setFloat(texelWidthOffsetLocation, width > 0 ? 1.0f / width : 0.0f);
		setFloat(texelHeightOffsetLocation, height > 0 ? 1.0f / height : 0.0f);
	}
}
