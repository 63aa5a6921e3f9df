/*
 * A fragment filter that samples its input through a rotated coordinate frame. The angle and two
 * scale factors are fixed at construction and uploaded to the shader once the GL program exists.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImage2DRotateFilter extends GPUImageFilterNewBlend {
	/**
	 * Each coordinate is moved so the centre lies at the origin, scaled by the texel offsets,
	 * rotated by theta radians, and then divided by the extent of the rotated box before being
	 * moved back. With theta at 0 the scaling cancels out: for example, x = 0.8 with width offset
	 * 2 gives 0.3 × 2 / 2 = 0.3, and adding 0.5 back returns 0.8, so the image is sampled
	 * unchanged.
	 */
	private static String fragmentShader = "varying highp vec2 textureCoordinate;\n"
			+ " \n"
			+ " uniform sampler2D inputImageTexture;\n"
			+ " uniform highp float theta;\n"
			+ " uniform highp float texelWidthOffset;\n"
			+ " uniform highp float texelHeightOffset;\n"
			+ " \n"
			+ " void main()\n"
			+ " {\n"
			+ "     highp vec2 rotCoord;\n"
			+ "     rotCoord.x = cos(theta)*(textureCoordinate.x-0.5)*texelWidthOffset-sin(theta)*(textureCoordinate.y-0.5)*texelHeightOffset;\n"
			+ "     rotCoord.y = sin(theta)*(textureCoordinate.x-0.5)*texelWidthOffset+cos(theta)*(textureCoordinate.y-0.5)*texelHeightOffset;\n"
			+ "     rotCoord.x = rotCoord.x/(abs(sin(theta))*texelHeightOffset+abs(cos(theta))*texelWidthOffset);\n"
			+ "     rotCoord.y = rotCoord.y/(abs(sin(theta))*texelWidthOffset+abs(cos(theta))*texelHeightOffset);\n"
			+ "     \n"
			+ "     lowp vec4 textureColor;\n"
			+ "       textureColor = texture2D(inputImageTexture, (rotCoord+0.5));\n"
			+ "     gl_FragColor = textureColor;\n" + " }";

	private int thetaLocation;
	private int texelWidthLocation;
	private int texelHeightLocation;

	private float theta;
	private float texelWidthOffset;
	private float texelHeightOffset;

	public GPUImage2DRotateFilter(float theta, float texelWidthOffset,
			float texelHeightOffset) {
		super(fragmentShader);
		this.theta = theta;
		this.texelWidthOffset = texelWidthOffset;
		this.texelHeightOffset = texelHeightOffset;
	}

	/**
	 * The int offsets are widened to float and the angle starts at 0.
	 */
	private GPUImage2DRotateFilter(int widthOffset, int heightOffset) {
		this(0.0F, widthOffset, heightOffset);
	}

	/**
	 * The uniform handles depend on getProgram, so they are looked up here, after the superclass
	 * step, rather than in the constructor.
	 */
	@Override
	public final void onInitLocations() {
		super.onInitLocations();
		this.thetaLocation = GLES20.glGetUniformLocation(getProgram(), "theta");
		this.texelWidthLocation = GLES20.glGetUniformLocation(getProgram(),
				"texelWidthOffset");
		this.texelHeightLocation = GLES20.glGetUniformLocation(getProgram(),
				"texelHeightOffset");
	}

	/**
	 * There are no setters, so these three values reach the shader only at this point. Using a
	 * different angle requires building a new filter.
	 */
	@Override
	public final void onInitialized() {
		super.onInitialized();
		setFloat(this.thetaLocation, this.theta);
		setFloat(this.texelWidthLocation, this.texelWidthOffset);
		setFloat(this.texelHeightLocation, this.texelHeightOffset);
	}

}
