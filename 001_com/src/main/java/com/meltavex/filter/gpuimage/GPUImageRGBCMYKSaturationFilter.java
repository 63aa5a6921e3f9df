/*
 * Adjusts image saturation per colour range on the GPU. A fragment shader works out each pixel's
 * hue and, depending on the hue band, replaces some RGB channels with values pulled toward or away
 * from a grey level. Six float uniforms carry the per-range saturations. The constructor stores
 * the initial values, onInit looks up the uniform locations in the linked program, and
 * onInitialized pushes the stored values through the setters. Each setter remembers its value and
 * forwards it with setFloat at the looked-up location, so the setters rely on onInit having run
 * first.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Each pixel falls into a 30-degree hue band. Red bands (345–15) use redSaturation, green bands
 * (105–135) use greenSaturation and blue bands (225–255) use blueSaturation. Yellow (45–75), cyan
 * (165–195) and magenta (285–315) bands rebuild blue, green and red from the saturated CMY values.
 * Bands in between apply both kinds of change, and the 135–165 and 315–345 bands average the two
 * results for one channel.
 */
public class GPUImageRGBCMYKSaturationFilter extends GPUImageFilterNewBlend
{
	/**
	 * magentaOne, cyanOne and yellowOne are one minus red, green and blue, and key is their
	 * minimum. The key == 1.0 branch catches pure black and avoids dividing by zero. Each
	 * saturation feeds mix(grey, original, sat): 0 gives grey, 1 keeps the original, and values
	 * above 1 exaggerate it. For example, rgb (1, 0.5, 0) has hue 60*0.5/1 = 30, so red is mixed
	 * with redSaturation and blue is rebuilt from yellowThree.
	 */
	private static String fragmentShaderSource = "" +
        "varying highp vec2 textureCoordinate;\n" +
        "uniform sampler2D inputImageTexture;\n" +
        "uniform lowp float redSaturation;\n" +
        "uniform lowp float greenSaturation;\n" +
        "uniform lowp float blueSaturation;\n" +
        "uniform lowp float cyanSaturation;\n" +
     "uniform lowp float magentaSaturation;\n" +
     "uniform lowp float yellowSaturation;\n" +
        "const mediump vec3 luminanceWeighting = vec3(0.3333, 0.3333, 0.3333);\n"+
        "void main()\n" +
        "{\n" +
		"   lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
		"   lowp float luminance = dot(textureColor.rgb, luminanceWeighting);\n" +
        "   lowp float maxValue = max(textureColor.r, max(textureColor.g, textureColor.b));\n" +
        "   lowp float minValue = min(textureColor.r, min(textureColor.g, textureColor.b));\n"+
        "//conver rgb to cmyk\n" +
        "mediump float magentaOne = 1.0 - textureColor.r;\n" +
        "mediump float cyanOne= 1.0 - textureColor.g;\n" +
        "mediump float yellowOne = 1.0 - textureColor.b;\n" +
        "mediump float key = min(cyanOne, min(magentaOne, yellowOne));\n" +
        "mediump float magentaTwo;\n" +
        "mediump float cyanTwo;\n" +
        "mediump float yellowTwo;\n" +
        "if (key == 1.0) {\n" +
        "   magentaTwo = 0.0;\n" +
        "   cyanTwo = 0.0;\n" +
        "  yellowTwo = 0.0;\n" +
        " } else {\n" +
        "   magentaTwo = (magentaOne - key) / (1.0 - key);\n" +
        "    cyanTwo = (cyanOne - key) / (1.0 - key);\n" +
        "   yellowTwo = (yellowOne - key) / (1.0 - key);\n" +
        " }\n" +
        "//saturation\n" +
     "lowp float luminanceCMYK = dot(vec3(magentaTwo,cyanTwo, yellowTwo), luminanceWeighting);\n" +
     "mediump float magentaThree = mix(luminanceCMYK, magentaTwo, magentaSaturation);\n" +
     "mediump float cyanThree = mix(luminanceCMYK, cyanTwo, cyanSaturation);\n" +
     "mediump float yellowThree = mix(luminanceCMYK, yellowTwo, yellowSaturation);\n" +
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
        "   lowp float r = textureColor.r;\n"+
        "   lowp float g = textureColor.g;\n"+
        "   lowp float b = textureColor.b;\n"+
        "   if((hue>=345.0&&hue<=360.0)||(hue>=0.0&&hue<=15.0))\n"+
        "   {\n"+
		"   \t\tr = mix(luminance, textureColor.r, redSaturation);\n"+
        "   }\n"+
		"   if((hue>15.0&&hue<=45.0))\n"+
        "   {\n"+
		"   \t\tr = mix(luminance, textureColor.r, redSaturation);\n"+
		"          b = 1.0 - yellowThree * (1.0 - key) - key;\n"+
        "   }\n"+
		"   if((hue>45.0&&hue<75.0))\n"+
        "   {\n"+
        "          b = 1.0 - yellowThree * (1.0 - key) - key;\n"+
        "   }\n"+
        "   if((hue>=75.0&&hue<105.0))\n"+
        "   {\n"+
		"   \t\tg=mix(luminance, textureColor.g, greenSaturation);\n"+
        "          b = 1.0 - yellowThree * (1.0 - key) - key;\n"+
        "   }\n"+
        "   if((hue>=105.0&&hue<135.0))\n"+
        "   {\n"+
		"   \t\tg=mix(luminance, textureColor.g, greenSaturation);\n"+
        "   }\n"+
        "   if((hue>=135.0&&hue<165.0))\n"+
        "   {\n"+
		"   \t\tg=(mix(luminance, textureColor.g, greenSaturation)+(1.0 - cyanThree* (1.0 - key) - key))/2.0;\n"+
        "   }\n"+
        "   if((hue>=165.0&&hue<195.0))\n"+
        "   {\n"+
		"   \t\tg=1.0 - cyanThree* (1.0 - key) - key;\n"+
        "   }\n"+
        "   if((hue>=195.0&&hue<225.0))\n"+
        "   {\n"+
		"   \t\tb=mix(luminance, textureColor.b, blueSaturation);\n"+
		"   \t\tg=1.0 - cyanThree* (1.0 - key) - key;\n"+
        "   }\n"+
        "   if((hue>=225.0&&hue<255.0))\n"+
        "   {\n"+
		"   \t\tb=mix(luminance, textureColor.b, blueSaturation);\n"+
        "   }\n"+
        "   if((hue>=255.0&&hue<285.0))\n"+
        "   {\n"+
		"   \t\tb=mix(luminance, textureColor.b, blueSaturation);\n"+
		"\t\t\tr=1.0 - magentaThree * (1.0 - key) - key;\n"+
        "   }\n"+
		"   if((hue>=285.0&&hue<315.0))\n"+
        "   {\n"+
		"\t\t\tr=1.0 - magentaThree * (1.0 - key) - key;\n"+
        "   }\n"+
		"   if((hue>=315.0&&hue<345.0))\n"+
        "   {\n"+
		"\t\t\tr=((1.0 - magentaThree * (1.0 - key) - key)+mix(luminance, textureColor.r, redSaturation))/2.0;\n"+
        "   }\n"+
        "   gl_FragColor = vec4(r, g, b, textureColor.w);\n" +
        "}\n";

    /**
     * These CPU-side copies let onInitialized upload the values once the program exists. Both
     * constructors overwrite these initial values.
     */
    private float redSaturation = 1.0f;
    /**
     * The location fields are filled only in onInit. Until then they hold the int default 0.
     */
    private int redSaturationLocation;
    private float greenSaturation = 0.0f;
    private int greenSaturationLocation;
    private float blueSaturation = 0.0f;
    private int blueSaturationLocation;
    private float cyanSaturation = 1.0f;
    private int cyanSaturationLocation;
    private float magentaSaturation = 1.0f;
    private int magentaSaturationLocation;
    private float yellowSaturation = 0.0f;
    private int yellowSaturationLocation;

    public GPUImageRGBCMYKSaturationFilter()
    {
        // With every range at 1.0 the shader reproduces the input. For example, b = 1 -
        // yellowTwo*(1-key) - key = 1 - (yellowOne - key) - key = 1 - yellowOne, which is the
        // original blue.
        this(1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
    }

    public GPUImageRGBCMYKSaturationFilter(float red, float green, float blue, float cyan, float magenta, float yellow)
    {
        // The vertex shader passes position and texture coordinate through unchanged, so all
        // colour work happens in fragmentShaderSource.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentShaderSource);
        // Storing alone does not reach the GPU here; onInitialized later sends these values.
        this.redSaturation = red;
        this.greenSaturation = green;
        this.blueSaturation = blue;
        this.cyanSaturation = cyan;
        this.magentaSaturation = magenta;
        this.yellowSaturation = yellow;
    }

    private void setRedSaturation(float sat)
    {
        redSaturation = sat;
        // This writes at the location found in onInit, so calling it earlier would use location 0.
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

    private void setCyanSaturation(float sat)
    {
        cyanSaturation = sat;
        setFloat(cyanSaturationLocation, cyanSaturation);
    }

    private void setYellowSaturation(float sat)
    {
        this.yellowSaturation = sat;
        setFloat(yellowSaturationLocation, yellowSaturation);
    }

    @Override
    public final void onInit()
    {
        super.onInit();
        // These lookups run after super.onInit, which must have built the program that getProgram
        // returns. A name that is not an active uniform in the compiled shader yields -1.
        redSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "redSaturation");
        greenSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "greenSaturation");
        blueSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "blueSaturation");
        cyanSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "cyanSaturation");
        magentaSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "magentaSaturation");
        yellowSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "yellowSaturation");
    }

    /**
     * Sets the same saturation for all six colour ranges.
     */
    public final void setSaturation(float sat)
    {
        // One value goes to all six uniforms in turn. For example, sat 0 pulls every channel that
        // a hue band touches to grey.
        setRedSaturation(sat);
        setGreenSaturation(sat);
        setBlueSaturation(sat);
        setCyanSaturation(sat);
        setMagentaSaturation(sat);
        setYellowSaturation(sat);
    }

    public final void setMagentaSaturation(float sat)
    {
        magentaSaturation = sat;
        setFloat(magentaSaturationLocation, magentaSaturation);
    }

    @Override
    public final void onInitialized()
    {
        super.onInitialized();
        // This re-sends the stored values now that the program and uniform locations exist.
        setRedSaturation(redSaturation);
        setGreenSaturation(greenSaturation);
        setBlueSaturation(blueSaturation);
        setCyanSaturation(cyanSaturation);
        setMagentaSaturation(magentaSaturation);
        setYellowSaturation(yellowSaturation);
    }
}
