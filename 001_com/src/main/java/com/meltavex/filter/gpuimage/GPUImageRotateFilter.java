/*
 * A fragment shader that samples its input rotated by a quarter turn, in a direction chosen by an
 * integer uniform. The uniform's location is looked up in onInit after the program exists, and the
 * value is set in onInitialized.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageRotateFilter extends GPUImageFilterNewBlend {
	/**
	 * flag 0 maps (x, y) to (y, 1 - x), so output (0, 0) samples (0, 1). Any other flag maps to (1
	 * - y, x), so (0, 0) samples (1, 0).
	 */
	private static String rotationShader = "varying highp vec2 textureCoordinate;\n" + 
			" \n" + 
			" uniform sampler2D inputImageTexture;\n" + 
			" uniform int flag; \n"+
			" void main()\n" + 
			" {\n"+
			"     highp vec2 rotCoord;\n" +
			"   if(flag ==0)\n" +
			"   {\n" +
			"     rotCoord.x = textureCoordinate.y;\n" +
			"     rotCoord.y = 1.0- textureCoordinate.x;\n" + 
			"   }\n" +
			"   else\n" +
			"   {" +
			"     rotCoord.x = 1.0-textureCoordinate.y;\n" + 
			"     rotCoord.y = textureCoordinate.x;\n" + 
			"   }" +
			"     lowp vec4 textureColor = texture2D(inputImageTexture, rotCoord);\n" + 
			"     \n" + 
			"     gl_FragColor = textureColor;\n" + 
			" }";
	private int flagLocation;
	private int flagValue = 0;
	
	public GPUImageRotateFilter() {
		this(0);
	}
	
	public GPUImageRotateFilter(int flagValue) {
		super(rotationShader);
		this.flagValue = flagValue;
	}

	@Override
	public final void onInit() {
		super.onInit();
		flagLocation = GLES20.glGetUniformLocation(getProgram(), "flag");
	}

	@Override
	public final void onInitialized() {
		super.onInitialized();
		// Sends the constructor's flagValue (0 by default) to the shader's flag uniform.
		setInteger(flagLocation, flagValue);
	}

}
