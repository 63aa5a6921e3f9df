/*
 * Mirrors one half of the image onto the other by rewriting the texture coordinate before
 * sampling. An integer flag chooses which half is kept; it is set only in the constructor and
 * written to its uniform in onInitialized.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageMirrorFilter extends GPUImageFilterNewBlend 
{
	private int flag;
	private int flagLocation;
    /**
     * Flag 0 keeps x above 0.5 and reflects the rest, so x = 0.2 samples 0.8. Flag 2 keeps x at or
     * below 0.5. Flag 1 keeps y at or below 0.5 and flag 3 keeps y above it. Any other value
     * leaves the coordinate unchanged, so the image passes through.
     */
    private static String mirrorFragmentShader = 
    		" varying highp vec2 textureCoordinate;\n" +
    				" uniform sampler2D inputImageTexture;\n" +
    				" uniform int flag;\n" +
    				" \n" +
    				" void main()\n" +
    				" {\n" +
    				"     highp vec2 vectmp;\n" +
    				"     \tvectmp.x = textureCoordinate.x;\n" +
    				"     \tvectmp.y = textureCoordinate.y;\n" +
    				"\t  if(flag == 0)\n" +
    				"\t  {\n" +
    				"\t  if(vectmp.x>0.5)\n" +
    				"\t\tvectmp.x = vectmp.x;\n" +
    				"\t  else \n" +
    				"\t\tvectmp.x = 1.0 - vectmp.x;\n" +
    				"     vectmp.y = vectmp.y;\n" +
    				" }\n" +
                 "if(flag == 1)\n" +
    				"{\n" +
    				"\t  if(vectmp.y>0.5)\n" +
    				"\t\tvectmp.y = 1.0 - vectmp.y;\n" +
    				"\t  else \n" +
    				"\t\tvectmp.y = vectmp.y;\n" +
    				"     vectmp.x = vectmp.x;\n" +
    				"}\n" +
                 "if(flag == 2)\n" +
    				"{\n" +
    				"\t  if(vectmp.x>0.5)\n" +
    				"\t\tvectmp.x = 1.0 - vectmp.x;\n" +
    				"\t  else \n" +
    				"\t\tvectmp.x = vectmp.x;\n" +
    				"     vectmp.y = vectmp.y;\n" +
    				"}\n" +
                 "if(flag == 3)\n" +
    				"{\n" +
    				"\t  if(vectmp.y>0.5)\n" +
    				"\t\tvectmp.y = vectmp.y;\n" +
    				"\t  else \n" +
    				"\t\tvectmp.y = 1.0 - vectmp.y;\n" +
    				"     vectmp.x = vectmp.x;\n" +
    				"}\n" +
    				"     lowp vec4 textureColor = texture2D(inputImageTexture, vectmp);\n" +
    				"     gl_FragColor = textureColor;\n" +
    				" }";
		
	public GPUImageMirrorFilter()
	{
		// Default flag 0 keeps the larger-x half and reflects it onto the other.
		this(0);
	}
	
	public GPUImageMirrorFilter(int flag)
	{
		super(mirrorFragmentShader);
		this.flag = flag;
	}
	@Override
	public final void queryUniformLocations() {
		super.queryUniformLocations();
		flagLocation = GLES20.glGetUniformLocation(getProgram(),
				"flag");
	}
	@Override
	public final void onInitialized() {
		super.onInitialized();
		// The GLSL uniform is declared int, so the integer setter is used here.
		setInteger(flagLocation, flag);
	}
}
