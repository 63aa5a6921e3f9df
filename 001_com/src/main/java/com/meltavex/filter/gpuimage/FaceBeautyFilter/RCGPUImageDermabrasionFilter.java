/*
 * Smooths an image while keeping edges, using three textures: the image itself, a mask whose red
 * channel picks the pixels to smooth, and a lookup strip indexed by each pixel's brightest channel
 * that sets how freely neighbours are averaged. buildFragmentShader unrolls the sampling loop into
 * GLSL text once, at construction. onInit looks up the uniform locations in the linked program,
 * and onInitialized then writes the texel size and blend value into them, so onInit has to run
 * first. Before each draw, onDrawArraysPre binds the mask and lookup textures, taking the mask
 * from the filter given to setBlendFilter when one is set.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import java.util.Locale;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.GPUImageThreeInputFilter;

public class RCGPUImageDermabrasionFilter extends GPUImageThreeInputFilter {
	/**
	 * When set, the texture id this filter reports at draw time replaces the second input on every
	 * draw; left null, the second input keeps whatever texture the base class holds.
	 */
	private GPUImageFilterNewBlend blendFilter = null;
	private int width;
	private int height;
	private float texelWidth;
	private float texelHeight;
	/**
	 * Weight of the original pixel in the final mix inside masked areas: 1.0, the public
	 * constructor's value, gives back the unsmoothed pixel, while 0.0 gives the fully smoothed
	 * one.
	 */
	private float value;
	private int valueLocation;
	private int texelWidthOffsetLocation;
	private int texelHeightOffsetLocation;
	
	public RCGPUImageDermabrasionFilter(int radius,float sigma,int height,int width){
		super(buildFragmentShader(radius));
		this.width = height;
		this.height = width;
		this.value = 1.0f;
		
	}
	
	private RCGPUImageDermabrasionFilter(int radius,float sigma,int height,int width,float value)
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
		// The sample radius is capped at 2, and the requested radius comes back as the spacing
		// between samples. Example: newRadius2 = 6 gives max(4,2)=4, then min(6,4)=4, then
		// min(4,2)=2, so sigma = 3.0 and a 5x5 grid with offsets -6, -3, 0, 3 and 6 texels;
		// newRadius2 = 1 gives radius 1, sigma 1.0 and a 3x3 grid.
		int newRadius = Math.max((newRadius2+3)/2,2);
		newRadius = Math.min(newRadius2,newRadius);
		newRadius = Math.min(newRadius,2);
		float sigma = newRadius2*1.0f/newRadius;
		int minRange = -newRadius;
		int maxRange = newRadius;
		String shader = 
	             " varying highp vec2 textureCoordinate;\n" +
	             " \n" +
	             " uniform sampler2D inputImageTexture;\n" +
	             " uniform sampler2D inputImageTexture2;\n" +
	             " uniform sampler2D inputImageTexture3;\n" +
	             " uniform highp float texelWidthOffset;\n" +
	             " uniform highp float texelHeightOffset;\n" +
	             " uniform highp float value;\n"+
	             "     \n" +
	             "     void main()\n" +
	             "     {\n" +
	             "     mediump vec4 sum = vec4(0.0);\n" +
	             "     lowp vec4 nowdata=texture2D(inputImageTexture, textureCoordinate);\n" +
	             "     lowp vec4 nowdata2=texture2D(inputImageTexture2, textureCoordinate);\n" +
	             "     lowp vec4 datatmp;\n" +
	             "     mediump vec4 weight = vec4(1.0);\n" +
	             "     mediump vec4 k;\n" +
	             "     sum += nowdata;\n" +
	             "     mediump float tdm=max(max(nowdata.r,nowdata.g),nowdata.b);\n" +
	             "     mediump vec4 paraArray =  texture2D(inputImageTexture3, vec2(tdm, 0.5));\n" +
	             "     paraArray = paraArray/8.0;\n";
	             
	     // Each grid cell appends one weighted sample. Per channel, k falls linearly from 1 at
	     // equal colour to 0 once the difference reaches 2.5 times the lookup's green channel over
	     // 8, so large colour steps are barely averaged. The centre, at offset 0,0, is added again
	     // on top of its starting weight of 1.
	     for (int row = minRange; row <= maxRange; row++)
	     {
	         for (int column = minRange; column <= maxRange; column++)
	         {
	             // Locale.US keeps the decimal separator a dot, because a comma form would not
	             // compile as GLSL.
	             shader += String.format(Locale.US, "    datatmp = texture2D(inputImageTexture, textureCoordinate-vec2(%.2f*texelWidthOffset,%.2f*texelHeightOffset));\n" +
	            		                 "    k = clamp(vec4(1.0) - abs(datatmp-nowdata)/(2.5*paraArray.g),0.0,1.0);\n"+
	            		                 "    weight += k;\n"+
	            		                 "    sum += k*datatmp;\n", row * sigma, column * sigma);
	         }
	     }
	     // The tiny epsilon guards the division. Pixels whose mask red is 0.5 or below keep their
	     // original colour; the others blend the smoothed colour back toward the original by
	     // value.
	     shader += "sum = clamp(sum/(weight+0.000001),0.0,1.0);\n" +
	     		   "     if (nowdata2.r>0.5)\n"+
	    	     "     {\n"+
	    		 "       sum.rgb = mix(sum.rgb,nowdata.rgb,value);\n"+
	    		 ";           gl_FragColor=vec4(sum.rgb,1.0);\n"+
	    	     "     }\n"+
	    	     "     else\n"+
	    	     "     {\n"+
	    	     "     gl_FragColor=nowdata;\n"+
	    	     "     }\n"+
	    	     "     }\n" ;
	     return shader;
	 }	
	@Override 
	public final void onInit() {
		super.onInit();
		// Runs after super.onInit so that getProgram refers to the linked program whose uniforms
		// are queried.
		valueLocation = GLES20.glGetUniformLocation(this.getProgram(),"value");
		texelWidthOffsetLocation = GLES20.glGetUniformLocation(this.getProgram(), "texelWidthOffset");
		texelHeightOffsetLocation = GLES20.glGetUniformLocation(this.getProgram(), "texelHeightOffset");
	}
	
	
	
	public final void setBlendFilter(GPUImageFilterNewBlend blendFilter)
	{
		this.blendFilter = blendFilter;
	}

	@Override
	protected final void onDrawArraysPre() {
		// The second input is refreshed on every draw, so it follows the blend filter's texture
		// instead of a texture fixed at setup.
		if (this.blendFilter!=null)
		this.filterSourceTexture2 = blendFilter.getTextureId();
		GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                this.filterSourceTexture2);
        // bind the second input texture to texture unit 3
        GLES20.glUniform1i(filterInputTextureUniform2, 3);
        // Rewinding matters because glVertexAttribPointer reads the client buffer from its current
        // position.
        texture2CoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT,
                false, 0,
                texture2CoordinatesBuffer);

        // the same for the third input texture on texture unit 4
        GLES20.glEnableVertexAttribArray(filterThirdTextureCoordinateAttribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                this.filterSourceTexture3);
        GLES20.glUniform1i(filterInputTextureUniform3, 4);
        texture3CoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(filterThirdTextureCoordinateAttribute, 2, GLES20.GL_FLOAT,
                false, 0,
                texture3CoordinatesBuffer);	
	}

	@Override
	public final void onInitialized() {
		super.onInitialized();
		// Texel size is the reciprocal of the stored dimension, for example 1/720 ≈ 0.00139, so
		// the shader's multiples of it step in whole pixels.
		this.texelWidth = 1.f/width;
		this.texelHeight = 1.f/height;
		setFloat(texelWidthOffsetLocation, this.texelWidth);
		setFloat(texelHeightOffsetLocation, this.texelHeight);
		setFloat(valueLocation,this.value);
	}	
}
