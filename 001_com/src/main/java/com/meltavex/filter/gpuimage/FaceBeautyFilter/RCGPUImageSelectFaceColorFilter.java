/*
 * Produces a black-and-white skin-tone mask. The fragment shader converts each pixel to an
 * HSV-style hue in degrees and paints it white only when its brightest channel exceeds
 * brightnessLimit and the hue lies in the wedge around red, below 75 or above 285 degrees.
 * onInitialized reads the limit from the static RCStillImageFilter.brightnessLimit, so
 * RCStillImageFilter.processBitmap has to run before this filter is initialized for its estimate
 * to apply. onInit must already have fetched the uniform locations that onInitialized writes.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class RCGPUImageSelectFaceColorFilter extends GPUImageFilterNewBlend{
	
	/**
	 * Positions pass through unchanged, and the first texture coordinate reaches the fragment
	 * stage as textureCoord.
	 */
	private static String vertexShader = 
			" attribute vec4 position;\n" +
		     "     attribute vec4 inputTextureCoordinate;\n" +
		     "     \n" +
		     "     varying vec2 textureCoord;\n" +
		     "     \n" +
		     "     void main()\n" +
		     "     {\n" +
		     "     gl_Position = position;\n" +
		     "     textureCoord = inputTextureCoordinate.xy;}";
	
	
	/**
	 * brightnessLimit is passed to this shader as a uniform when the filter is initialized.
	 * Example: a limit of 255 becomes 1.0, which no channel
	 * exceeds, so every pixel is black.
	 */
	private static String fragmentShader =  " uniform sampler2D inputImageTexture;\n" +
		     "     uniform highp float brightnessLimit;\n" +
		     "     uniform highp float texelWidthOffset;\n" +
		     "     uniform highp float texelHeightOffset;\n" +
		     "     \n" +
		     "     varying highp vec2 textureCoord;\n" +
		     "     \n" +
		     "     void main()\n" +
		     "     {\n" +
		     "     lowp vec4 nowdata=texture2D(inputImageTexture, textureCoord);" +
		     "     lowp float r = nowdata.r;\n" +
		     "     lowp float g = nowdata.g;\n" +			 			 
		     "     lowp float b = nowdata.b;\n" +
		     "     lowp float maxValue = max(r, max(g, b));\n" +
		     "     lowp float minValue = min(r, min(g, b));\n" +
		     "     lowp float hue = 0.0;\n" +
		     "     if (maxValue == minValue)\n" +
		     "     {\n" +
		     "     hue = 0.0;\n" +
		     "     }\n" +
		     "     else if (maxValue == r && g >= b)\n" +
		     "     {\n" +
		     "     hue = 60.0 * (g - b) / (maxValue - minValue);\n" +
		     "     }\n" +
		     "     else if (maxValue == r && g < b)\n" +
		     "     {\n" +
		     "     hue = 60.0 * (g - b) / (maxValue - minValue) + 360.0;\n" +
		     "     }\n" +
		     "     else if (maxValue == g)\n" +
		     "     {\n" +
		     "     hue = 60.0 * (b - r) / (maxValue - minValue) + 120.0;\n" +
		     "     }\n" +
		     "     else if (maxValue == b)\n" +
		     "     {\n" +
		     "     hue = 60.0 * (r - g) / (maxValue - minValue) + 240.0;\n" +
		     "     }\n"+
		     "     if (maxValue>brightnessLimit&&(hue<75.0||hue>285.0))\n"+
		     "     {\n"+
		     "     gl_FragColor=vec4(1.0,1.0,1.0,1.0);\n"+
		     "     }\n"+
		     "     else\n"+
		     "     {\n"+
		     "     gl_FragColor=vec4(0.0,0.0,0.0,1.0);\n"+
		     "     }\n" +		 
		     		 "     }\n";
	
	private int width;
	private int height;
	private float texelWidth;
	private float texelHeight;
	private int texelWidthOffsetLocation;
	private int texelHeightOffsetLocation;
	private int brightnessLimitLocation;
	public RCGPUImageSelectFaceColorFilter(int height,int width){
		super(vertexShader,fragmentShader);
		this.width = height;
		this.height = width;

	}
	
	private void setTexelSize(){
		this.texelWidth = 1.f/width;
		this.texelHeight = 1.f/height;
		setFloat(texelWidthOffsetLocation, this.texelWidth);
		setFloat(texelHeightOffsetLocation, this.texelHeight);
	}

	
	@Override 
	public final void onInit() {
		super.onInit();
		// Queried after super.onInit has built the program; onInitialized writes into these
		// locations, so it depends on this lookup.
		texelWidthOffsetLocation = GLES20.glGetUniformLocation(this.getProgram(), "texelWidthOffset");
		texelHeightOffsetLocation = GLES20.glGetUniformLocation(this.getProgram(), "texelHeightOffset");
		brightnessLimitLocation = GLES20.glGetUniformLocation(this.getProgram(), "brightnessLimit");
	}
	
	

	@Override
	public final void onInitialized() {
		super.onInitialized();
		// Dividing by 255 maps the 0..255 limit onto the shader's 0..1 channel range. Example: a
		// limit of 110 becomes about 0.431; a pixel with r=0.8, g=0.5, b=0.4 has hue
		// 60*(0.5-0.4)/(0.8-0.4) = 15 degrees and a maximum of 0.8 above the limit, so it is
		// painted white.
		setFloat(brightnessLimitLocation, (float)(RCStillImageFilter.brightnessLimit/255.0));
		// Texel size is one over each stored dimension, a one-pixel step in texture coordinates.
		this.texelWidth = 1.f/width;
		this.texelHeight = 1.f/height;
		setFloat(texelWidthOffsetLocation, this.texelWidth);
		setFloat(texelHeightOffsetLocation, this.texelHeight);


	}
	
	
	
	
}
