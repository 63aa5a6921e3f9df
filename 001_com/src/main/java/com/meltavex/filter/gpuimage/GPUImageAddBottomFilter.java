/*
 * A two-input filter that draws the second texture inside a rectangle of the first, turning and
 * mirroring it according to rotation and flip flags, and passes the first texture through
 * everywhere else. Each field mirrors a shader uniform. The public setters store a value and
 * upload it, and onInitialized uploads them all again once the locations are known.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageAddBottomFilter extends GPUImageTwoInputFilter {
	/**
	 * hatRect holds x, y, width and height in texture coordinates. Inside the rectangle, po maps
	 * the pixel into the range 0 to 1, and a sample is chosen only for rotation 0, for rotation 90
	 * with either flip value, and for rotation 270 with flip 1. The second texture is laid over
	 * the first, with the base colour weighted by its own alpha and by one minus the overlay
	 * alpha. For example, with the rectangle {0.25, 0.25, 0.5, 0.5}, the point (0.3, 0.6) gives po
	 * = (0.1, 0.7), and rotation 90 with flip 0 samples (0.3, 0.1). When isOpen is 0, the base is
	 * output everywhere.
	 */
	private static String fragmentShader = "varying highp vec2 textureCoordinate;\n"
			+ "varying highp vec2 textureCoordinate2;\n"
			+ "     uniform sampler2D inputImageTexture;\n"
			+ "     uniform sampler2D inputImageTexture2;\n"
			+ "     uniform highp vec4 hatRect;\n"
			+ "     uniform int rotation;\n"
			+ "     uniform int isFlipVertical;\n"
			+ "     uniform int isOpen;\n"
			+ "     void main()\n"
			+ "     {\n"
			+ "      highp float midX=hatRect.r;\n"
			+ "      highp float midY=hatRect.g;\n"
			+ "      highp float midW=hatRect.b;\n"
			+ "      highp float midH=hatRect.a;\n"
			+ "     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "     if (textureCoordinate.x>midX&&textureCoordinate.x<midX+midW&&textureCoordinate.y>midY&&textureCoordinate.y<midY+midH)\n"
			+ "     {\n"
			+ "     highp vec2 po=max(vec2((textureCoordinate.x-midX)/midW,(textureCoordinate.y-midY)/midH),0.0);\n"
			+ "     lowp vec4 background" + ";\n"
			+ "     if(rotation == 90&&isFlipVertical==1)"
			+ "           background" + " = texture2D(inputImageTexture2, vec2(1.0-po.y,1.0-po.x));\n"
			+ "     if(rotation == 0)"
			+ "           background" + " = texture2D(inputImageTexture2, po);\n"
			+ "     if(rotation == 90&&isFlipVertical==0)"
			+ "           background" + " = texture2D(inputImageTexture2, vec2(1.0-po.y,po.x));\n"
			+ "     if(rotation == 270&&isFlipVertical==1)"
			+ "           background" + " = texture2D(inputImageTexture2, vec2(po.y,po.x));\n"
			+ "     \n"
			+ "     \n"
			+ "     lowp vec4 outputColor;\n"
			+ "     \n"
			+ "     outputColor.r = background" + ".r + base.r * base.a * (1.0 - background" + ".a);\n"
			+ "\n"
			+ "     outputColor.g = background" + ".g + base.g * base.a * (1.0 - background" + ".a);\n"
			+ "     \n"
			+ "     outputColor.b = background" + ".b + base.b * base.a * (1.0 - background" + ".a);\n"
			+ "     \n"
			+ "     outputColor.a = background" + ".a + base.a * (1.0 - background" + ".a);\n"
			+ "     gl_FragColor = outputColor;\n"
			+ "     }\n"
			+ "     else\n"
			+ "     {\n"
			+ "        gl_FragColor = base;\n"
			+ "     }\n"
			+ "      if(isOpen==0)"
			+ "           gl_FragColor = base;"
			+ "     }\n";

	private int hatRectLocation;
	private int rotationLocation;
	private int flipVerticalLocation;
	private int openLocation;
	/**
	 * With the default all-zero rectangle, the strict tests need x > 0 and x < 0 at the same time,
	 * so every pixel shows the base until setHatRect is called.
	 */
	private float hatRect[] = { 0.0f, 0.0f, 0.0f, 0.0f };
	private int rotation = 0;
	private int isFlipVertical = 1;
	private int isOpen = 1;

	public GPUImageAddBottomFilter() {
		super(fragmentShader);
	}

	/**
	 * Only onInitialized calls this method, so isOpen keeps its value of 1 in this class and the
	 * overlay is always enabled.
	 */
	private void setIsOpen(int i) {
		isOpen = i;
		setInteger(openLocation, isOpen);
	}

	@Override
	public final void onInitLocations() {
		super.onInitLocations();
		hatRectLocation = GLES20.glGetUniformLocation(getProgram(), "hatRect");
		rotationLocation = GLES20.glGetUniformLocation(getProgram(), "rotation");
		flipVerticalLocation = GLES20.glGetUniformLocation(getProgram(), "isFlipVertical");
		openLocation = GLES20.glGetUniformLocation(getProgram(), "isOpen");
	}

	/**
	 * The array is kept by reference rather than copied, so later changes to the caller's array
	 * are re-sent by onInitialized. It must hold four floats in the order x, y, width, height.
	 */
	public final void setHatRect(float temp[]) {
		hatRect = temp;
		setFloatVec4(hatRectLocation, hatRect);
	}

	public final void setRotation(int i) {
		rotation = i;
		setInteger(rotationLocation, rotation);
	}

	public final void setIsFlipVertical(int i) {
		isFlipVertical = i;
		setInteger(flipVerticalLocation, isFlipVertical);
	}

	/**
	 * The stored values are sent again here because the uniform locations only become valid after
	 * onInitLocations. This makes any values set earlier take effect.
	 */
	@Override
	public final void onInitialized() {
		super.onInitialized();
		setHatRect(hatRect);
		setRotation(rotation);
		setIsFlipVertical(isFlipVertical);
		setIsOpen(isOpen);
	}
}
