/*
 * Adjusts red, green and blue saturation of an image on the GPU. The fragment shader computes each
 * pixel's hue in degrees and, within three hue ranges, moves one channel between the pixel's
 * average brightness and its original value. The constructor stores the three saturations and
 * onInit fetches their uniform locations. onInitialized then uploads the stored values through the
 * private setters, which work only once onInit has filled the locations.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageRGBSaturationFilter extends GPUImageFilterNewBlend
{
	/**
	 * Red changes for hue 315–45, green for 75–165 and blue for 195–285; hues 45–75, 165–195 and
	 * 285–315 pass through unchanged. The three luminance values use identical weights, so they
	 * are equal. For example, rgb (0.2, 0.8, 0.2) has hue 60*(0.2-0.2)/0.6+120 = 120 and luminance
	 * about 0.4, so with greenSaturation 0.5 green becomes mix(0.4, 0.8, 0.5) = 0.6.
	 */
	private static String fragmentShaderSource = "" +
        "varying highp vec2 textureCoordinate;\n" +
        "uniform sampler2D inputImageTexture;\n" +
        "uniform lowp float redSaturation;\n" +
        "uniform lowp float greenSaturation;\n" +
        "uniform lowp float blueSaturation;\n" +
        "const mediump vec3 luminanceWeightingR = vec3(0.3333, 0.3333, 0.3333);\n"+
	   "const mediump vec3 luminanceWeightingG = vec3(0.3333, 0.3333, 0.3333);\n"+
	   "const mediump vec3 luminanceWeightingB = vec3(0.3333, 0.3333, 0.3333);\n"+
        "void main()\n" +
        "{\n" +
		"   lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
		"   lowp float luminanceR = dot(textureColor.rgb, luminanceWeightingR);\n" +
		"   lowp float luminanceG = dot(textureColor.rgb, luminanceWeightingG);\n" +
		"   lowp float luminanceB = dot(textureColor.rgb, luminanceWeightingB);\n" +
		"   lowp float maxValue =max(textureColor.r, max(textureColor.g, textureColor.b));\n"+
	   "   lowp float minValue =min(textureColor.r, min(textureColor.g, textureColor.b));\n"+
	   "   lowp float hue = 0.0;\n"+
	   "   if(maxValue == minValue)\n"+
	   "   {\n"+
	   "       hue = 0.0;\n"+
	   "   }\n"+
	   "   else if(maxValue == textureColor.r&&textureColor.g>=textureColor.b)\n"+
	   "   {\n"+
	   "       hue = 60.0*(textureColor.g-textureColor.b)/(maxValue-minValue);\n"+
	   "   }\n"+
	   "   else if(maxValue == textureColor.r&&textureColor.g<textureColor.b)\n"+
	   "   {\n"+
	   "       hue = 60.0*(textureColor.g-textureColor.b)/(maxValue-minValue)+360.0;\n"+
	   "   }\n"+
	   "   else if(maxValue == textureColor.g)\n"+
	   "   {\n"+
	   "       hue = 60.0*(textureColor.b-textureColor.r)/(maxValue-minValue)+120.0;\n"+
	   "   }\n"+
	   "   else if(maxValue == textureColor.b)\n"+
	   "   {\n"+
	   "       hue = 60.0*(textureColor.r-textureColor.g)/(maxValue-minValue)+240.0;\n"+
	   "   }\n"+
	   "   lowp float r=textureColor.r;\n"+
	   "   lowp float g =textureColor.g;\n"+
	   "   lowp float b = textureColor.b;\n"+
	   "   if((hue>=315.0&&hue<=360.0)||(hue>=0.0&&hue<=45.0))\n"+
	   "   {\n"+
	   "   \t\tr = mix(luminanceR, textureColor.r, redSaturation);\n"+
	   "   }\n"+
	   "   if((hue>=75.0&&hue<=165.0))\n"+
	   "   {\n"+
	   "   \t\tg=mix(luminanceG, textureColor.g, greenSaturation);\n"+
	   "   }\n"+
	   "   if((hue>=195.0&&hue<=285.0))\n"+
	   "   {\n"+
	   "   \t\tb=mix(luminanceB, textureColor.b, blueSaturation);\n"+
	   "   }\n"+
        "   gl_FragColor = vec4(r, g, b, textureColor.w);\n" +
        "}\n"
     ;

    private float redSaturation = 1.0f;
    private int redSaturationLocation;
    private float greenSaturation = 1.0f;
    private int greenSaturationLocation;
    private float blueSaturation = 1.0f;
    private int blueSaturationLocation;


    public GPUImageRGBSaturationFilter()
    {
        // At 1.0 each mix returns its original channel, so the default filter leaves colours
        // unchanged.
        this(1.0f, 1.0f, 1.0f);
    }

    public GPUImageRGBSaturationFilter(float red, float green, float blue)
    {
        // The vertex shader only forwards position and texture coordinate. Saturation happens
        // entirely in the fragment shader.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentShaderSource);
        redSaturation = red;
        greenSaturation = green;
        blueSaturation = blue;
    }

    private void setRedSaturation(float sat)
    {
        redSaturation = sat;
        // The location used here comes from onInit; before that it is still 0.
        setFloat(redSaturationLocation, redSaturation);
    }

    private void setGreenSaturation(float sat)
    {
        greenSaturation = sat;
        setFloat(greenSaturationLocation, greenSaturation);
    }

    private void setBlueSaturation(float sat)
    {
        blueSaturation = sat;
        setFloat(blueSaturationLocation, blueSaturation);
    }


    @Override
    public final void onInit()
    {
        super.onInit();
        // The locations are valid only after super.onInit has built the program. Each name must
        // match a uniform in fragmentShaderSource.
        redSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "redSaturation");
        greenSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "greenSaturation");
        blueSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "blueSaturation");
    }

  @Override
    public final void onInitialized()
    {
        super.onInitialized();
        // This uploads the constructor's values once the program and locations exist.
        setRedSaturation(redSaturation);
        setGreenSaturation(greenSaturation);
        setBlueSaturation(blueSaturation);
    }
}
