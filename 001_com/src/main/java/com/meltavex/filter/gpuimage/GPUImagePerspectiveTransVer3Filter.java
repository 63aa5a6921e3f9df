/*
 * Warps an image through a perspective mapping set by four points. The constructor shifts the
 * points so the image centre is the origin and solves eight coefficients in closed form. For each
 * output coordinate, the fragment shader uses them to find which input coordinate to sample.
 * onInit makes the program current and fetches the uniform locations, and onInitialized uploads
 * the coefficients.
 */
package com.meltavex.filter.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

public class GPUImagePerspectiveTransVer3Filter extends GPUImageFilterNewBlend {
	private int a11Location;
	private int a12Location;
	private int a13Location;
	private int a21Location;
	private int a22Location;
	private int a23Location;
	private int a31Location;
	private int a32Location;

	/**
	 * Computed once in the constructor with no setter, so a different quadrilateral needs a new
	 * filter.
	 */
	private float a11Coeff;
	private float a21Coeff;
	private float a31Coeff;
	private float a12Coeff;
	private float a22Coeff;
	private float a32Coeff;
	private float a13Coeff;
	private float a23Coeff;

	/**
	 * Centres each fragment coordinate on 0.5, applies the inverse of the mapping and shifts back.
	 * It then clamps to 0..1, so samples falling outside the image repeat its edge pixels.
	 */
	private static String fragmentShaderSource = "varying highp vec2 textureCoordinate;\n" 
			+ "uniform sampler2D inputImageTexture;\n"

			+ "uniform highp float a11;\n" 
			+ "uniform highp float a12;\n"
			+ "uniform highp float a13;\n" 
			+ "uniform highp float a21;\n"
			+ "uniform highp float a22;\n" 
			+ "uniform highp float a23;\n"
			+ "uniform highp float a31;\n" 
			+ "uniform highp float a32;\n"
			+ "void main()\n" 
			+ "{\n"
			+ "     highp vec2 pCoordinate;\n" 
			+ "     highp float den = (a11*a22 - a12*a21 - a13*a22*(textureCoordinate.x-0.5) - a22*a23*(textureCoordinate.x-0.5) + a13*a21*(textureCoordinate.y-0.5) +"
			+ " a21*a23*(textureCoordinate.y-0.5));\n"
			+ "     pCoordinate.x = (a21*a32 - a22*a31 + a22*(textureCoordinate.x-0.5) - a21*(textureCoordinate.y-0.5))/den;\n"
			+ "     pCoordinate.y = -(a11*a32 - a12*a31 + a12*(textureCoordinate.x-0.5) - a11*(textureCoordinate.y-0.5) - a13*a32*(textureCoordinate.x-0.5) "
			+ "                - a23*a32*(textureCoordinate.x-0.5) + a13*a31*(textureCoordinate.y-0.5) + a23*a31*(textureCoordinate.y-0.5))/den;\n"
			+ "     pCoordinate = clamp(pCoordinate+0.5,0.0,1.0);\n"
			+ "     lowp vec4 textureColor = texture2D(inputImageTexture, pCoordinate);\n"
			+ "     gl_FragColor = textureColor;\n" + "}\n";

	/**
	 * Reads exactly the first four points; a shorter array throws ArrayIndexOutOfBoundsException.
	 * The corners (0,0), (1,0), (1,1), (0,1) in that order give den 2, with a11 = a22 = 1 and all
	 * other coefficients 0, so each pixel samples its own coordinate.
	 */
	public GPUImagePerspectiveTransVer3Filter(PointF[] originalPoints) {
		super(fragmentShaderSource);
		float x0 = originalPoints[0].x - 0.5f, x1 = originalPoints[1].x - 0.5f, x2 = originalPoints[2].x - 0.5f, x3 = originalPoints[3].x - 0.5f;
		float y0 = originalPoints[0].y - 0.5f, y1 = originalPoints[1].y - 0.5f, y2 = originalPoints[2].y - 0.5f, y3 = originalPoints[3].y - 0.5f;
		// Equals (x0-x2)(y1-y3) - (x1-x3)(y0-y2), the cross product of the 2-to-0 and 3-to-1
		// vectors. When these are parallel, for example four equal points, it is zero, and the
		// float divisions give infinity or NaN rather than an exception.
		float den = x0 * y1 - x1 * y0 - x0 * y3 + x1 * y2 - x2 * y1 + x3 * y0 + x2 * y3 - x3 * y2;
		a11Coeff = (2 * x0 * x2 * y1 - 2 * x1 * x2 * y0 - 2 * x0 * x3 * y1 + 2 * x1 * x3 * y0 - 2 * x0 * x2 * y3 + 2 * x1 * x2 * y3 + 2 * x0 * x3 * y2 - 2 * x1 * x3 * y2)
				/ den;
		a21Coeff = (-2 * x0 * x1 * y2 + 2 * x0 * x2 * y1 + 2 * x0 * x1 * y3 - 2 * x1 * x3 * y0 - 2 * x0 * x2 * y3 + 2 * x2 * x3 * y0 + 2 * x1 * x3 * y2 - 2 * x2 * x3 * y1)
				/ den;
		a31Coeff = (x0 * x1 * y2 - x1 * x2 * y0 - x0 * x1 * y3 + x0 * x3 * y1 - x0 * x3 * y2 + x2 * x3 * y0 + x1 * x2 * y3 - x2 * x3 * y1) / den;
		a12Coeff = (2 * x0 * y1 * y2 - 2 * x1 * y0 * y2 - 2 * x0 * y1 * y3 + 2 * x1 * y0 * y3 - 2 * x2 * y0 * y3 + 2 * x3 * y0 * y2 + 2 * x2 * y1 * y3 - 2 * x3 * y1 * y2)
				/ den;
		a22Coeff = -(2 * x1 * y0 * y2 - 2 * x2 * y0 * y1 - 2 * x0 * y1 * y3 + 2 * x3 * y0 * y1 + 2 * x0 * y2 * y3 - 2 * x3 * y0 * y2 - 2 * x1 * y2 * y3 + 2 * x2 * y1 * y3)
				/ den;
		a32Coeff = (x0 * y1 * y2 - x2 * y0 * y1 - x1 * y0 * y3 + x3 * y0 * y1 - x0 * y2 * y3 + x2 * y0 * y3 + x1 * y2 * y3 - x3 * y1 * y2) / den;
		a13Coeff = (2 * x0 * y2 - 2 * x2 * y0 - 2 * x0 * y3 - 2 * x1 * y2 + 2 * x2 * y1 + 2 * x3 * y0 + 2 * x1 * y3 - 2 * x3 * y1) / den;
		a23Coeff = (2 * x0 * y1 - 2 * x1 * y0 - 2 * x0 * y2 + 2 * x2 * y0 + 2 * x1 * y3 - 2 * x3 * y1 - 2 * x2 * y3 + 2 * x3 * y2) / den;
	}

	@Override
	public final void onInit() {
		super.onInit();

		// glUniform1f writes into the current program, and this makes this filter's program
		// current for the uploads in onInitialized.
		GLES20.glUseProgram(getProgram());
		a11Location = GLES20.glGetUniformLocation(getProgram(), "a11");
		a12Location = GLES20.glGetUniformLocation(getProgram(), "a12");
		a13Location = GLES20.glGetUniformLocation(getProgram(), "a13");
		a21Location = GLES20.glGetUniformLocation(getProgram(), "a21");
		a22Location = GLES20.glGetUniformLocation(getProgram(), "a22");
		a23Location = GLES20.glGetUniformLocation(getProgram(), "a23");
		a31Location = GLES20.glGetUniformLocation(getProgram(), "a31");
		a32Location = GLES20.glGetUniformLocation(getProgram(), "a32");
	}

	@Override
	public final void onInitialized() {
		super.onInitialized();
		// Uses the locations from onInit; a name missing from the shader gives location -1, which
		// glUniform1f ignores.
		GLES20.glUniform1f(a11Location, a11Coeff);
		GLES20.glUniform1f(a12Location, a12Coeff);
		GLES20.glUniform1f(a13Location, a13Coeff);
		GLES20.glUniform1f(a21Location, a21Coeff);
		GLES20.glUniform1f(a22Location, a22Coeff);
		GLES20.glUniform1f(a23Location, a23Coeff);
		GLES20.glUniform1f(a31Location, a31Coeff);
		GLES20.glUniform1f(a32Location, a32Coeff);
	}
}
