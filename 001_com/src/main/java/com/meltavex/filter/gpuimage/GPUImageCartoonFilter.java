/*
 * Turns an image into grey line art on the GPU using a generated edge-detection shader. The shader
 * takes horizontal and vertical differences of neighbouring samples, scales them by amounts, and
 * zeroes weak responses under threshold. It inverts the result so edges come out dark on white.
 * The Java side caches uniform handles in onInit, then pushes per-pixel texel sizes, threshold and
 * amounts in onInitialized.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

import java.util.Locale;

public class GPUImageCartoonFilter extends GPUImageFilterNewBlend {

	private int texelWidthLocation;
	private int texelHeightLocation;
	private int thresholdLocation;
	private int amountsLocation;
	private float texelWidth;
	private float texelHeight;
	private float threshold = 0.001f;
	private float amounts = 10;
	
	private int imageWidth;
	private int imageHeight;
	
	/**
	 * Sets threshold to 0, so no edge response is suppressed.
	 */
	private GPUImageCartoonFilter(int w, int h) {
		super(buildFragmentShader());
		imageWidth = w;
		imageHeight = h;
		threshold = 0;
		amounts = 10;
	}
    public GPUImageCartoonFilter(int w, int h, float t, float a) {
        super(buildFragmentShader());
        imageWidth = w;
		imageHeight = h;
        threshold = t;
        amounts = a;
    }
    
    /**
     * Converts the image size into one-pixel steps in texture space: a width of 1000 gives 0.001.
     * A zero size makes the float division yield Infinity.
     */
    private void updateTexelOffsets() {
		texelWidth = 1f/imageWidth;
		texelHeight = 1f/imageHeight;
		setFloat(texelWidthLocation, texelWidth);
		setFloat(texelHeightLocation, texelHeight);
    }
    
	/**
	 * Each pass samples offsets -2..2 with weights -1,-1,0,1,1. Because the shader subtracts the
	 * offset, i=-2 samples two texels to the right with weight -1, so temp holds the two left
	 * samples minus the two right ones. Locale.US keeps '.' as the decimal mark the GLSL compiler
	 * needs, and %.2f and %f print -2.00 and -1.000000.
	 */
	private static String buildFragmentShader()
	{
		int xN = 2;
		double[] coorMatX = {-1,-1,0,1,1};//根据实际坐标矩阵填充此矩阵
		String str = " varying highp vec2 textureCoordinate;\n" +
					 " \n" +
					 " uniform sampler2D inputImageTexture;\n" +
					 " uniform mediump float texelWidthOffset;\n" +
					 " uniform mediump float texelHeightOffset;\n" +
					 " uniform mediump float threshold;\n" +
					 " uniform mediump float amounts;\n" +
					 " const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
					 "     \n" +
					 "     void main()\n" +
					 "     {\n" +
					 "     mediump vec4 sumX = vec4(0.0);\n" +
					 "     mediump vec4 dataX;\n" +
					 "     mediump vec4 temp = vec4(0.0);\n" +
					 "     mediump float step = 2.0;\n";
		// horizontal pass, then vertical pass, each summing weighted neighbour samples
		for(int i=-xN;i<=xN;i++)
		{
			str += String.format(Locale.US,
					 "    dataX = texture2D(inputImageTexture, " +
					 "textureCoordinate-vec2(%.2f*texelWidthOffset,0.0));\n" +
					 "    temp += dataX*(%f);\n"
					 ,i*1.0f,coorMatX[i+xN]);
		}
		// The absolute value makes dark-to-light and light-to-dark edges count the same; the
		// vertical pass is then added onto sumX.
		str += "sumX += abs(temp*amounts);\n" +
					 "temp = vec4(0.0);\n";
		int yN = 2;
		for(int i=-yN;i<=yN;i++)
		{
			str += String.format(Locale.US,
					 "    dataX = texture2D(inputImageTexture, " +
					 "textureCoordinate-vec2(0.0,%.2f*texelHeightOffset));\n" +
					 "    temp += dataX*(%f);\n"
					 ,i*1.0f,coorMatX[i+yN]);
		}
		// After thresholding, the sum is divided by 8, clamped and inverted: a sum of 4 gives 0.5
		// grey, and 8 or more gives black. The luminance dot product makes the three channels
		// equal, and alpha is forced to 1.
		str += "sumX += abs(temp*amounts);\n" +
					 "if(sumX.r<threshold) sumX.r = 0.0;\n" +
					 "if(sumX.g<threshold) sumX.g = 0.0;\n" +
					 "if(sumX.b<threshold) sumX.b = 0.0;\n" +
		             "    sumX = 1.0-clamp(sumX/8.0,0.0,1.0);\n" +
		             "    sumX.rgb = vec3(dot(sumX.rgb, luminanceWeighting));\n" +
					 "   gl_FragColor=vec4(sumX.rgb,1.0);}\n";         
		return str;
	}

	private void setThreshold(float f) {
        threshold = f;
        setFloat(thresholdLocation, threshold);
	}
	private void setAmounts(float f) {
		amounts = f;
        setFloat(amountsLocation, amounts);
	}

	@Override
    public final void onInit() {
        super.onInit();
        texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
        thresholdLocation = GLES20.glGetUniformLocation(getProgram(), "threshold");
        amountsLocation = GLES20.glGetUniformLocation(getProgram(), "amounts");
    }
    
    @Override
	public final void onInitialized() {
    	super.onInitialized();
		// Texel offsets are pushed first, using handles that onInit has just set.
		updateTexelOffsets();
    	threshold = threshold;
		setFloat(thresholdLocation, threshold);
		amounts = amounts;
		setFloat(amountsLocation, amounts);
	}
}
