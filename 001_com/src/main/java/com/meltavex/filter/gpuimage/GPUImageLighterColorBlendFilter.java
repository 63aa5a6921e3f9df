package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Lighter colour blend: keeps whichever input colour has the higher luminance, weighted by alpha.
 */
public class GPUImageLighterColorBlendFilter extends GPUImageTwoInputFilter {
	public static final String FRAGMENT_SHADER = "" +
			"varying highp vec2 textureCoordinate;\n" +
			"varying highp vec2 textureCoordinate2;\n" +
			"\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D inputImageTexture2;\n" +
			"uniform lowp float alpha;\n" +
			"\n" +
			"const mediump vec3 W = vec3(0.299, 0.587, 0.114);\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
			"    mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    mediump vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
			"    mediump vec3 lighter = dot(overlay.rgb, W) > dot(base.rgb, W) ? overlay.rgb : base.rgb;\n" +
			"    gl_FragColor = vec4(mix(base.rgb, lighter, overlay.a * alpha), base.a);\n" +
			"}";

	private int alphaLocation;
	private float alpha;

	public GPUImageLighterColorBlendFilter() {
		this(1.0f);
	}

	public GPUImageLighterColorBlendFilter(float alpha) {
		super(FRAGMENT_SHADER);
		this.alpha = alpha;
	}

	@Override
	public void onInit() {
		super.onInit();
		alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setAlpha(alpha);
	}

	public final void setAlpha(final float alpha) {
		this.alpha = alpha;
		setFloat(alphaLocation, this.alpha);
	}
}
