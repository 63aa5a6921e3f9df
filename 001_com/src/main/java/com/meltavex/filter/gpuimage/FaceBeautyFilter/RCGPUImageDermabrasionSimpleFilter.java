/*
 * Runs an edge-preserving smoothing pass over the whole image with no mask: input one is the
 * image, and input two is a lookup strip indexed by each pixel's brightest channel. The shader
 * text is built once at construction on a fixed 3x3 grid. onInit fetches the uniform locations,
 * and onInitialized fills in texel size and the blend value, which depends on those locations
 * already existing.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import java.util.Locale;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.GPUImageTwoInputFilter;

public class RCGPUImageDermabrasionSimpleFilter extends GPUImageTwoInputFilter{
	private GPUImageFilterNewBlend blendFilter;
	private int width;
	private int height;
	private float texelWidth;
	private float texelHeight;
	private float value;
	private int valueLocation;
	private int texelWidthOffsetLocation;
	private int texelHeightOffsetLocation;
	
	public RCGPUImageDermabrasionSimpleFilter(int radius,float sigma,int height,int width){
		// This constructor builds the shader from a fixed 4 and ignores radius and sigma; value
		// 0.5 makes an even mix of smoothed and original colour.
		super(buildFragmentShader(4));
		this.width = height;
		this.height = width;
		this.value = 0.5f;
	}
	
	public RCGPUImageDermabrasionSimpleFilter(int radius,float sigma,int height,int width,float value)
	{
		super(buildFragmentShader(radius));
		this.width = height;
		this.height = width;
		this.value = value;
	}
	
	private void setTexelSize(){
		this.texelWidth = 1.f/width;
		this.texelHeight = 1.f/height;
		setFloat(texelWidthOffsetLocation, this.texelWidth);
		setFloat(texelHeightOffsetLocation, this.texelHeight);
	}	
	 private static String buildFragmentShader(int newRadius2) {
		int newRadius = Math.max(newRadius2/4,1);
		newRadius = Math.min(newRadius2,newRadius);
		newRadius = Math.min(newRadius,2);
		// Samples sit 12 texels apart: with the 3x3 grid the offsets are -12, 0 and 12 texels on
		// each axis, nine samples including the centre.
		float sigma = 12.f;
		// the sampled neighbourhood is always 3x3
		int minRange = -1;
		int maxRange = 1;
		String shader = 
	             " varying highp vec2 textureCoordinate;\n" +
	             " \n" +
	             " uniform sampler2D inputImageTexture;\n" +
	             " uniform sampler2D inputImageTexture2;\n" +
	             " uniform highp float value;\n"+
	             " uniform highp float texelWidthOffset;\n" +
	             " uniform highp float texelHeightOffset;\n" +
	             "     \n" +
	             "     void main()\n" +
	             "     {\n" +
	             "     mediump vec4 sum = vec4(0.0);\n" +
	             "     lowp vec4 nowdata=texture2D(inputImageTexture, textureCoordinate);\n" +
	             "     lowp vec4 datatmp;\n" +
	             "     mediump vec4 weight = vec4(1.0);\n" +
	             "     mediump vec4 k;\n" +
	             "     sum += nowdata;\n" +
	             "     mediump float tdm=max(max(nowdata.r,nowdata.g),nowdata.b);\n" +
	             "     mediump vec4 paraArray =  texture2D(inputImageTexture2, vec2(tdm, 0.5));\n" +
	             "     paraArray = paraArray/8.0;\n";
	             
	     for (int row = minRange; row <= maxRange; row++)
	     {
	         for (int column = minRange; column <= maxRange; column++)
	         {
	             // Locale.US formats the offsets as -12.00, 0.00 and 12.00, the dot form GLSL
	             // accepts.
	             shader += String.format(Locale.US, "    datatmp = texture2D(inputImageTexture, textureCoordinate-vec2(%.2f*texelWidthOffset,%.2f*texelHeightOffset));\n" +
	            		                 "    k = clamp(vec4(1.0) - abs(datatmp-nowdata)/(2.5*paraArray.g),0.0,1.0);\n"+
	            		                 "    weight += k;\n"+
	            		                 "    sum += k*datatmp;\n", row * sigma, column * sigma);
	         }
	     }
	     // Unlike the masked filter, every pixel gets the blend: with value 0.5, a smoothed
	     // channel of 0.40 and an original of 0.60 yield 0.50.
	     shader += "sum = clamp(sum/(weight+0.000001),0.0,1.0);\n" +
	    		   "       sum.rgb = mix(sum.rgb,nowdata.rgb,value);\n"+
	    		   ";           gl_FragColor=vec4(sum.rgb,1.0);\n"+
	    	     "     }\n";
	     return shader;
	 }	
	 
	@Override 
	public final void onInit() {
		super.onInit();
		valueLocation = GLES20.glGetUniformLocation(this.getProgram(),"value");
		texelWidthOffsetLocation = GLES20.glGetUniformLocation(this.getProgram(), "texelWidthOffset");
		texelHeightOffsetLocation = GLES20.glGetUniformLocation(this.getProgram(), "texelHeightOffset");
	}
	
	@Override
	public final void onInitialized() {
		super.onInitialized();
		// Texel size is one over each stored dimension, so the shader's 12-texel offsets count in
		// pixels of that size.
		this.texelWidth = 1.f/width;
		this.texelHeight = 1.f/height;
		setFloat(texelWidthOffsetLocation, this.texelWidth);
		setFloat(texelHeightOffsetLocation, this.texelHeight);
		setFloat(valueLocation,this.value);
	}	
}
