package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Paints white bands over the edges of the picture: the first value is the share of the width
 * covered at the left and at the right, the second the share of the height covered at the top
 * and at the bottom.
 */
public class GPUImageWhiteBorderFilter extends GPUImageFilterNewBlend {
	private static final String FRAGMENT_SHADER = "" +
			"varying highp vec2 textureCoordinate;\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform highp float horizontalBorder;\n" +
			"uniform highp float verticalBorder;\n" +
			"void main()\n" +
			"{\n" +
			"    lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    if (textureCoordinate.x < horizontalBorder || textureCoordinate.x > 1.0 - horizontalBorder\n" +
			"            || textureCoordinate.y < verticalBorder || textureCoordinate.y > 1.0 - verticalBorder) {\n" +
			"        gl_FragColor = vec4(1.0, 1.0, 1.0, source.a);\n" +
			"    } else {\n" +
			"        gl_FragColor = source;\n" +
			"    }\n" +
			"}";

	private int horizontalBorderLocation;
	private int verticalBorderLocation;
	private float horizontalBorder;
	private float verticalBorder;

	public GPUImageWhiteBorderFilter(float horizontalBorder, float verticalBorder) {
		super(FRAGMENT_SHADER);
		this.horizontalBorder = horizontalBorder;
		this.verticalBorder = verticalBorder;
	}

	@Override
	public void onInit() {
		super.onInit();
		horizontalBorderLocation = GLES20.glGetUniformLocation(getProgram(), "horizontalBorder");
		verticalBorderLocation = GLES20.glGetUniformLocation(getProgram(), "verticalBorder");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setFloat(horizontalBorderLocation, horizontalBorder);
		setFloat(verticalBorderLocation, verticalBorder);
	}
}
