/*
 * Brightens or darkens an image on the GPU by scaling each colour channel by one plus a brightness
 * value. For example, brightness 0.2 turns 0.5 into 0.6, and the default 0 leaves pixels
 * unchanged. The uniform handle is found in onInit and the stored value is pushed in
 * onInitialized.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageAutoBrightnessFilter extends GPUImageFilterNewBlend {
	
	private static String brightnessShader = "varying highp vec2 textureCoordinate;" +
				  								 "uniform sampler2D inputImageTexture;" +
				  								 "uniform lowp float brightness;" +
				  								 "void main()" +
				  								 "{" +
				  									 "lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);" +
				  									 "textureColor.r += textureColor.r*brightness;" +
				  									 "textureColor.b += textureColor.b*brightness;" +
				  									 "textureColor.g += textureColor.g*brightness;" +
				  									 "gl_FragColor = vec4(textureColor.rgb, textureColor.w);" +
				  								 "}";
    
    private int brightnessLocation;
    private float brightness = 0.0f;
    private void setBrightness(float f) {
        this.brightness = f;
        // setFloat uses the cached handle, so this only takes effect after onInit has filled
        // brightnessLocation.
        setFloat(this.brightnessLocation, this.brightness);
    }

    public GPUImageAutoBrightnessFilter() {
        this(0.0f);
    }
    private GPUImageAutoBrightnessFilter(float f) {
        // The vertex shader passes position and texture coordinate through unchanged, so the
        // fragment shader samples the image one-to-one.
        super("attribute vec4 position;\n" +
        		"attribute vec4 inputTextureCoordinate;\n" +
        		" \n" +
        		"varying vec2 textureCoordinate;\n" +
        		" \n" +
        		"void main()\n" +
        		"{\n" +
        		"    gl_Position = position;\n" +
        		"    textureCoordinate = inputTextureCoordinate.xy;\n" +
        		"}",
        		brightnessShader);
    }

    @Override
    public final void onInit() {
        super.onInit();
        // Queried from the linked program; -1 here would make setBrightness a no-op under GL
        // rules.
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
    }

    @Override
    public final void onInitialized() {
    	super.onInitialized();
		setBrightness(brightness);
    }
}
