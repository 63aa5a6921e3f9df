/*
 * Blends a second texture over the image by distance from a centre point, giving a sharp circle
 * fading into the other input. Inside radius r the base shows untouched; beyond it the overlay
 * weight rises linearly to 1 at distance 1.0. The weight is scaled by the overlay's alpha, and the
 * base alpha is kept. Distances are in texture coordinates, so on a non-square image the clear
 * region is an ellipse in pixels.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageCenterRegionTiltShiftFilter extends GPUImageTwoInputBlendFilter {

	private int centerPointsLocation;
	private int radiusLocation;
	/**
	 * Defaults to the texture centre (0.5, 0.5).
	 */
	private float[] centerPoints = {0.5f, 0.5f};
	/**
	 * A radius of 0 starts the fade right at the centre point.
	 */
	private float radius = 0.0f;
	
	public GPUImageCenterRegionTiltShiftFilter() {
		super(tiltShiftShader);
	}

    private void setRadius(float f) {
        this.radius = f;
        setFloat(this.radiusLocation, this.radius);
    }
    
    private void setCenterPoints(float[] fArr) {
        this.centerPoints = fArr;
        setFloatVec2(centerPointsLocation, centerPoints);
    }
	
	/**
	 * Weight example: with r=0.2, a pixel at distance 0.6 gets (0.6-0.2)/(1.0-0.2)=0.5, a half
	 * blend.
	 */
	private static String tiltShiftShader = " varying highp vec2 textureCoordinate;\n" +
						  					" varying highp vec2 textureCoordinate2;\n" +
						  					"\n" +
						  					" uniform sampler2D inputImageTexture;\n" +
						  					" uniform sampler2D inputImageTexture2;\n" +
						  					" uniform highp vec2 centerPts;\n" +
						  					" uniform highp float r;\n" +
						  					" \n" +
						  					" void main()\n" +
						  					" {\n" +
						  					"     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
						  					"     lowp vec4 background; \n" +
						  					"     background = texture2D(inputImageTexture2, textureCoordinate2);\n" +
						  					"     highp float dist =distance(textureCoordinate,centerPts);\n" +
						  					"     highp float alpha;\n" +
						  					"     if(dist>r) \n" +
						  					"alpha = (dist-r)/(1.0-r);\n" +
						  					"     else\n" +
						  					"alpha = 0.0;\n" +
						  					"     gl_FragColor = vec4(mix(base.rgb, background.rgb, background.a * alpha), base.a);\n" +
						  					" }";
	
    @Override
    public final void onInit() {
        super.onInit();
        centerPointsLocation = GLES20.glGetUniformLocation(getProgram(), "centerPts");
        radiusLocation = GLES20.glGetUniformLocation(getProgram(), "r");
    }
    
    @Override
    public final void onInitialized() {
    	super.onInitialized();
    	radius = radius;
        // Pushes radius and centre once onInit has found both handles, so the shader matches the
        // Java fields.
        setFloat(radiusLocation, radius);
        centerPoints = centerPoints;
        setFloatVec2(centerPointsLocation, centerPoints);
    }
}
