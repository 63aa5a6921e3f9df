/*
 * Pixelates the image. The shader snaps each texture coordinate down to the corner of a block
 * scale pixels wide, so every pixel in a block shows the same texel. Width and height are the
 * image size in pixels, and onInitialized sends all three as uniforms.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageMosaicFilter extends GPUImageFilterNewBlend {

	private float scale;
	private float width;
	private float height;
	private int scaleLocation;
	private int widthLocation;
	private int heightLocation;
	/**
	 * Example with width 800 and scale 10: x = 0.237 gives 0.237·800/10 = 18.96, floored to 18,
	 * then 18·10/800 = 0.225. The same pixel scale is used on both axes, so blocks are square.
	 */
	private static String mosaicFragmentShader = "varying highp vec2 textureCoordinate;\n"
			+ " uniform sampler2D inputImageTexture;\n"
			+ " uniform highp float scale;\n"
			+ " uniform highp float width;\n"
			+ " uniform highp float height;\n"
			+ " \n"
			+ " void main()\n"
			+ " {\n"
			+ "     highp vec2 vectmp;\n"
			+ "     vectmp.x = floor(textureCoordinate.x*width/scale)*scale/width; "
			+ "    vectmp.y = floor(textureCoordinate.y*height/scale)*scale/height; "
			+ "    vectmp = clamp(vectmp,0.0,1.0);\n"
			+ "     mediump vec4 textureColor = texture2D(inputImageTexture, vectmp);\n"
			+ "     gl_FragColor = textureColor;\n" + " }";

	public GPUImageMosaicFilter(float width, float height) {
		this(width, height, 0.0125f);
	}
	
	private GPUImageMosaicFilter(float width, float height, float scale) {
		super(mosaicFragmentShader);
		// Block size is 1.25% of the image width in pixels; width 800 gives 10-pixel blocks.
		this.scale = 0.0125f*width;
		this.width = width;
		this.height = height;
	}

	private void setScale(float scale) {
		this.scale = scale;
		setFloat(scaleLocation, this.scale);
	}

	@Override
	public final void queryUniformLocations() {
		super.queryUniformLocations();
		scaleLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
		widthLocation = GLES20.glGetUniformLocation(getProgram(), "width");
		heightLocation = GLES20.glGetUniformLocation(getProgram(), "height");
	}

	@Override
	public final void onInitialized() {
		super.onInitialized();
		setScale(scale);
		setFloat(widthLocation, width);
		setFloat(heightLocation, height);
	}
}
