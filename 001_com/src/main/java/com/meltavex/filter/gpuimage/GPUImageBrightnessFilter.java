package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Adds a brightness offset to each colour channel. 0.0 leaves the image unchanged; -1.0 to 1.0 is
 * the useful range.
 */
public class GPUImageBrightnessFilter extends GPUImageFilterNewBlend {
	public static final String BRIGHTNESS_FRAGMENT_SHADER = "" +
			"varying highp vec2 textureCoordinate;\n" +
			" \n" +
			" uniform sampler2D inputImageTexture;\n" +
			" uniform lowp float brightness;\n" +
			" \n" +
			" void main()\n" +
			" {\n" +
			"     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
			"     \n" +
			"     gl_FragColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n" +
			" }";

	private int brightnessLocation;
	private float brightness;

	public GPUImageBrightnessFilter() {
		this(0.0f);
	}

	public GPUImageBrightnessFilter(final float brightness) {
		super(BRIGHTNESS_FRAGMENT_SHADER);
		this.brightness = brightness;
	}

	@Override
	public void onInit() {
		super.onInit();
		brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setBrightness(brightness);
	}

	public final void setBrightness(final float brightness) {
		this.brightness = brightness;
		setFloat(brightnessLocation, this.brightness);
	}
}
