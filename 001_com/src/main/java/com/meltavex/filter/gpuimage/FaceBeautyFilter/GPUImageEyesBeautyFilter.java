package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.GPUImageTwoInputFilter;

/**
 * Brightens the eyes: inside an elliptical area around each of the two eye centres, the detail
 * that the blur filter's output (second input) lacks is added back, scaled by the strength, so
 * the eyes gain sharpness and contrast. The effect fades out smoothly towards the edge of the
 * area. Eye centres and the radius are in texture coordinates; the angle (radians) turns the
 * ellipses with the face.
 */
public class GPUImageEyesBeautyFilter extends GPUImageTwoInputFilter {
	private static final String FRAGMENT_SHADER = "" +
			"precision highp float;\n" +
			"varying highp vec2 textureCoordinate;\n" +
			"varying highp vec2 textureCoordinate2;\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D inputImageTexture2;\n" +
			"uniform vec2 eye1;\n" +
			"uniform vec2 eye2;\n" +
			"uniform float angle;\n" +
			"uniform float value;\n" +
			"uniform float r;\n" +
			"float eyeWeight(vec2 eye) {\n" +
			"    vec2 d = textureCoordinate - eye;\n" +
			"    float c = cos(angle);\n" +
			"    float s = sin(angle);\n" +
			"    vec2 rd = vec2(c * d.x + s * d.y, -s * d.x + c * d.y);\n" +
			"    float dist = length(vec2(rd.x / 1.5, rd.y)) / max(r, 0.0001);\n" +
			"    return 1.0 - smoothstep(0.6, 1.0, dist);\n" +
			"}\n" +
			"void main()\n" +
			"{\n" +
			"    vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    vec4 blurred = texture2D(inputImageTexture2, textureCoordinate2);\n" +
			"    float weight = max(eyeWeight(eye1), eyeWeight(eye2));\n" +
			"    vec3 detail = source.rgb - blurred.rgb;\n" +
			"    vec3 result = clamp(source.rgb + detail * value * weight, 0.0, 1.0);\n" +
			"    gl_FragColor = vec4(result, source.a);\n" +
			"}";

	private float[] eye1;
	private float[] eye2;
	private float angle;
	private float value;
	private float radius;
	private int eye1Location;
	private int eye2Location;
	private int angleLocation;
	private int valueLocation;
	private int rLocation;

	public GPUImageEyesBeautyFilter(float[] eye1, float[] eye2, float angle, float value, float r) {
		super(FRAGMENT_SHADER);
		this.eye1 = eye1;
		this.eye2 = eye2;
		this.angle = angle;
		this.value = value;
		this.radius = r;
	}

	/**
	 * The blurred copy of the image whose difference to the image is the detail to add back.
	 */
	public final void setBlurFilter(GPUImageFilterNewBlend blurFilter) {
		setBlendFilter(blurFilter);
	}

	@Override
	public final void onInit() {
		super.onInit();
		eye1Location = GLES20.glGetUniformLocation(getProgram(), "eye1");
		eye2Location = GLES20.glGetUniformLocation(getProgram(), "eye2");
		angleLocation = GLES20.glGetUniformLocation(getProgram(), "angle");
		valueLocation = GLES20.glGetUniformLocation(getProgram(), "value");
		rLocation = GLES20.glGetUniformLocation(getProgram(), "r");
	}

	@Override
	public final void onInitialized() {
		super.onInitialized();
		setFloatVec2(eye1Location, eye1);
		setFloatVec2(eye2Location, eye2);
		setFloat(angleLocation, angle);
		setFloat(valueLocation, value);
		setFloat(rLocation, radius);
	}
}
