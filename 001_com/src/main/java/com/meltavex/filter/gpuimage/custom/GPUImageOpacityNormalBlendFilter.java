package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.GPUImageTwoInputFilter;

import android.opengl.GLES20;

/**
 * Normal blend of the second input over the first with its alpha scaled by the opacity.
 */
public class GPUImageOpacityNormalBlendFilter extends GPUImageTwoInputFilter {
	public static final String FRAGMENT_SHADER = "" +
			"varying highp vec2 textureCoordinate;\n" +
			"varying highp vec2 textureCoordinate2;\n" +
			"\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D inputImageTexture2;\n" +
			"uniform lowp float opacity;\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
			"    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
			"    lowp float a = overlay.a * opacity;\n" +
			"    gl_FragColor = vec4(overlay.rgb * a + base.rgb * (1.0 - a), base.a);\n" +
			"}";

	private int opacityLocation;
	private float opacity;

	public GPUImageOpacityNormalBlendFilter() {
		this(1.0f);
	}

	public GPUImageOpacityNormalBlendFilter(float opacity) {
		super(FRAGMENT_SHADER);
		this.opacity = opacity;
	}

	@Override
	public void onInit() {
		super.onInit();
		opacityLocation = GLES20.glGetUniformLocation(getProgram(), "opacity");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setOpacity(opacity);
	}

	public final void setOpacity(final float opacity) {
		this.opacity = opacity;
		setFloat(opacityLocation, this.opacity);
	}
}
