/*
 * Builds a one-axis Gaussian blur shader when the object is constructed, with the sample weights
 * written into the GLSL source as constants. The shader then blends the blurred colour back over
 * the original pixel by mixturePercent. Image size and mix amount are kept in fields.
 * onInitialized writes them to the uniform locations that queryUniformLocations looks up by name.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

import java.util.Locale;

public class GPUImageGaussianBlurVer2Filter extends GPUImageFilterNewBlend {

	private int mixturePercentLocation;
	private int texelWidthOffsetLocation;
	private int texelHeightOffsetLocation;
	private float texelWidthOffset;
	private float texelHeightOffset;
	private float mixturePercent;
	private int imageWidth;
	private int imageHeight;

	public GPUImageGaussianBlurVer2Filter(int blurRadius, float blurSigma,
			int width, int height, int direction, float percent) {
		// The shader is generated before super runs because Java requires the super call first, so
		// the generator is static and uses only constructor arguments.
		super(createFragmentShader(blurRadius, blurSigma, direction));
		imageWidth = width;
		imageHeight = height;
		mixturePercent = percent;
	}

	private void updateTexelOffsets() {
		texelWidthOffset = 1.0f / imageWidth;
		texelHeightOffset = 1.0f / imageHeight;

		setFloat(texelWidthOffsetLocation, texelWidthOffset);
		setFloat(texelHeightOffsetLocation, texelHeightOffset);
		setFloat(mixturePercentLocation, mixturePercent);
	}

	/**
	 * Builds a one-directional Gaussian blur shader; direction 0 samples
	 * horizontally, direction 1 vertically.
	 */
	private static String createFragmentShader(int blurRadius, float blurSigma,
			int direction) {
		String fragmentShader = "";
		// blurRadius r gives 2r+1 taps from -r to r; radius 0 gives one tap of weight 1, which
		// reproduces the input.
		int GAUSSIAN_SAMPLES = 2 * blurRadius + 1;
		double[] gaussianCoefficients = new double[GAUSSIAN_SAMPLES];
		int indexX = -blurRadius;
		double sumGaussianCoefficients = 0.0;
		// Each weight is exp(-x²/(2σ²))/(σ√(2π)); the second loop divides by the sum, so the
		// weights add to 1 and this factor cancels. Example r=1, σ=1: raw values in ratio 0.607,
		// 1, 0.607, which normalize to about 0.274, 0.452, 0.274.
		double fMultiFactor = 1.0 / blurSigma / Math.sqrt(6.2831852);
		while (indexX <= blurRadius) {
			gaussianCoefficients[indexX + blurRadius] = Math.exp(-1.0
					* indexX * indexX / 2.0 / blurSigma / blurSigma)
					* fMultiFactor;
			sumGaussianCoefficients += gaussianCoefficients[indexX
					+ blurRadius];
			indexX++;
		}
		indexX = -blurRadius;
		while (indexX <= blurRadius) {
			gaussianCoefficients[indexX + blurRadius] /= sumGaussianCoefficients;
			indexX++;
		}
		fragmentShader = " varying mediump vec2 textureCoordinate;\n"
				+ " \n"
				+ " uniform sampler2D inputImageTexture;\n"
				+ " uniform mediump float texelWidthOffset;\n"
				+ " uniform mediump float texelHeightOffset;\n"
				+ "\n"
				+ " uniform lowp float mixturePercent;\n" 
	     + "     \n" 
	     + "     void main()\n" 
	    		 + "     {\n"
		 + "     mediump vec4 sumX = vec4(0.0);\n"
		 + "     lowp vec4 nowdata=texture2D(inputImageTexture, textureCoordinate);\n"
		 + "     mediump vec4 dataX;\n";
		// Each tap adds a texture read offset by i texels and a weighted add to sumX. Locale.US
		// keeps the decimal separator a '.', which GLSL needs. The weights are symmetric, so the
		// minus sign in the offset does not change the sum. A direction other than 0 or 1 emits no
		// taps, so sumX stays zero.
		for (int i = -blurRadius; i <= blurRadius; i++) {
			StringBuilder stringBuilder;
			if (direction == 0) {
				stringBuilder = new StringBuilder();
				stringBuilder.append(fragmentShader);
				fragmentShader = stringBuilder
						.append(String
								.format(Locale.US,
										"    dataX = texture2D(inputImageTexture, textureCoordinate-vec2(%.2f*texelWidthOffset,0.0));\n    sumX += dataX*%f;\n",
										i * 1.0f,
										gaussianCoefficients[i + blurRadius]))
						.toString();
			} else if (direction == 1) {
				stringBuilder = new StringBuilder();
				stringBuilder.append(fragmentShader);
				fragmentShader = stringBuilder
						.append(String
								.format(Locale.US,
										"    dataX = texture2D(inputImageTexture, textureCoordinate-vec2(0.0,%.2f*texelHeightOffset));\n    sumX += dataX*%f;\n",
										i * 1.0f,
										gaussianCoefficients[i + blurRadius]))
						.toString();
			}
		}
		// blurColor.a is 1.0, so the mix factor is mixturePercent alone: 0 keeps the original rgb
		// and 1 gives the full blur, with the original alpha kept.
		fragmentShader += 
				"    sumX = clamp(sumX,0.0,1.0);\n" 
	      + "\t lowp vec4 blurColor = vec4(sumX.rgb,1.0);\n" 
				+ "    gl_FragColor=vec4(mix(nowdata.rgb, blurColor.rgb, blurColor.a * mixturePercent), nowdata.a)"
				+ ";}\n";
		return fragmentShader;
	}

	@Override
	public final void queryUniformLocations() {
		super.queryUniformLocations();
		texelWidthOffsetLocation = GLES20.glGetUniformLocation(getProgram(),
				"texelWidthOffset");
		texelHeightOffsetLocation = GLES20.glGetUniformLocation(getProgram(),
				"texelHeightOffset");
		mixturePercentLocation = GLES20.glGetUniformLocation(
				getProgram(), "mixturePercent");
	}

	public final void setMixturePercent(float f) {
		mixturePercent = f;
		setFloat(mixturePercentLocation, mixturePercent);
	}

	@Override
	public final void onInitialized() {
		super.onInitialized();

		// One texel is the reciprocal of the size in texture coordinates; width 720 gives about
		// 0.00139.
		texelWidthOffset = 1.0f / imageWidth;
		texelHeightOffset = 1.0f / imageHeight;

		setFloat(texelWidthOffsetLocation, texelWidthOffset);
		setFloat(texelHeightOffsetLocation, texelHeightOffset);
		setFloat(mixturePercentLocation, mixturePercent);
	}
}
