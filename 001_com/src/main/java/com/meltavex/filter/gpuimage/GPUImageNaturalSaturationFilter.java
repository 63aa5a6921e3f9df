/*
 * Applies a vibrance-style adjustment. Per pixel, the shader finds the largest channel and the
 * mean, derives a strength from their gap, and moves every other channel toward the largest. The
 * multiplier is held in vibrance, 1.0 unless setSaturation changes it, and onInitialized sends it
 * to its uniform.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageNaturalSaturationFilter extends GPUImageFilterNewBlend {
	private int vibranceLocation;
	private float vibrance = 1.0f;

	/**
	 * amt = |max − mean|·2·vibrance/(100/255), about 5.1·gap·vibrance, so a gray pixel has amt 0
	 * and is unchanged. Example (0.5, 0.45, 0.4) at vibrance 1: gap 0.05 gives amt ≈ 0.255, g
	 * becomes 0.4628 and b becomes 0.4255. Channels equal to the max are left alone, and the
	 * shader applies no clamp.
	 */
	private static String naturalSaturationFragmentShader = "precision highp float;   \n"
    + " varying highp vec2 textureCoordinate;\n"
	+ " \n"
    + " uniform sampler2D inputImageTexture;\n"
    + " uniform float vibrance;\n"
	+ " \n"
	+ " \n"
    + " void main()\n"
    + " {\n"
    + "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
    + "    float big = max(textureColor.r, max(textureColor.g, textureColor.b));\n"
    + "    float avg = (textureColor.r + textureColor.g + textureColor.b) / 3.0;\n"
    + "    float amt = ((abs(big - avg) * 2.0) * vibrance) / (100.0/255.0);\n"
    + "    float diff;\n"
    + "    if(textureColor.r != big) { \n"
    + "       diff = big - textureColor.r; \n"
    + "       textureColor.r += diff * amt; \n"
    + "    } \n"
    + "    if(textureColor.g != big) { \n"
    + "       diff = big - textureColor.g; \n"
    + "       textureColor.g += diff * amt; \n"
    + "    } \n"
    + "    if(textureColor.b != big) { \n"
    + "       diff = big - textureColor.b; \n"
    + "       textureColor.b += diff * amt; \n"
    + "    } \n"
    + "    gl_FragColor = textureColor;\n"
    + "     \n"
    + " }";

	public GPUImageNaturalSaturationFilter() {
		this(1.0f);
	}

	private GPUImageNaturalSaturationFilter(float saturation) {
		super("attribute vec4 position;\n"
				+ "attribute vec4 inputTextureCoordinate;\n"
				+ " \n"
				+ "varying vec2 textureCoordinate;\n"
				+ " \n"
				+ "void main()\n"
				+ "{\n"
				+ "    gl_Position = position;\n"
				+ "    textureCoordinate = inputTextureCoordinate.xy;\n"
				+ "}", naturalSaturationFragmentShader);

	}
	
    @Override
    public final void queryUniformLocations() {
    	super.queryUniformLocations();
        vibranceLocation = GLES20.glGetUniformLocation(getProgram(), "vibrance");
    }

    @Override
    public final void onInitialized() {
    	super.onInitialized();
    	setSaturation(vibrance);
    }

    /**
     * Stores the value before writing the uniform, so a later onInitialized sends it again.
     */
    public final void setSaturation(float newValue) {
    	vibrance = newValue;
        setFloat(vibranceLocation, vibrance);
    }
}
