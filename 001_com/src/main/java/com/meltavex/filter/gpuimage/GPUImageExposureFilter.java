package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Multiplies the colour by 2 to the power of the exposure, in stops. 0.0 leaves the image
 * unchanged; -10.0 to 10.0 is the range.
 */
public class GPUImageExposureFilter extends GPUImageFilterNewBlend {
	public static final String EXPOSURE_FRAGMENT_SHADER = "" +
			" varying highp vec2 textureCoordinate;\n" +
			" \n" +
			" uniform sampler2D inputImageTexture;\n" +
			" uniform highp float exposure;\n" +
			" \n" +
			" void main()\n" +
			" {\n" +
			"     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
			"     \n" +
			"     gl_FragColor = vec4(textureColor.rgb * pow(2.0, exposure), textureColor.w);\n" +
			" } ";

	private int exposureLocation;
	private float exposure;

	public GPUImageExposureFilter() {
		this(0.0f);
	}

	public GPUImageExposureFilter(final float exposure) {
		super(EXPOSURE_FRAGMENT_SHADER);
		this.exposure = exposure;
	}

	@Override
	public void onInit() {
		super.onInit();
		exposureLocation = GLES20.glGetUniformLocation(getProgram(), "exposure");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setExposure(exposure);
	}

	public final void setExposure(final float exposure) {
		this.exposure = exposure;
		setFloat(exposureLocation, this.exposure);
	}
}
