package com.meltavex.filter.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

/**
 * Darkens towards the vignette colour between the start and end distances from the centre.
 */
public class GPUImageVignetteFilter extends GPUImageFilterNewBlend {
	public static final String VIGNETTING_FRAGMENT_SHADER = "" +
			" uniform sampler2D inputImageTexture;\n" +
			" varying highp vec2 textureCoordinate;\n" +
			" \n" +
			" uniform lowp vec2 vignetteCenter;\n" +
			" uniform lowp vec3 vignetteColor;\n" +
			" uniform highp float vignetteStart;\n" +
			" uniform highp float vignetteEnd;\n" +
			" \n" +
			" void main()\n" +
			" {\n" +
			"     lowp vec4 sourceImageColor = texture2D(inputImageTexture, textureCoordinate);\n" +
			"     lowp float d = distance(textureCoordinate, vec2(vignetteCenter.x, vignetteCenter.y));\n" +
			"     lowp float percent = smoothstep(vignetteStart, vignetteEnd, d);\n" +
			"     gl_FragColor = vec4(mix(sourceImageColor.rgb, vignetteColor, percent), sourceImageColor.a);\n" +
			" }";

	private int vignetteCenterLocation;
	private PointF vignetteCenter;
	private int vignetteColorLocation;
	private float[] vignetteColor;
	private int vignetteStartLocation;
	private float vignetteStart;
	private int vignetteEndLocation;
	private float vignetteEnd;

	public GPUImageVignetteFilter() {
		this(new PointF(0.5f, 0.5f), new float[] {0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
	}

	public GPUImageVignetteFilter(final PointF vignetteCenter, final float[] vignetteColor, final float vignetteStart, final float vignetteEnd) {
		super(VIGNETTING_FRAGMENT_SHADER);
		this.vignetteCenter = vignetteCenter;
		this.vignetteColor = vignetteColor;
		this.vignetteStart = vignetteStart;
		this.vignetteEnd = vignetteEnd;
	}

	@Override
	public void onInit() {
		super.onInit();
		vignetteCenterLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteCenter");
		vignetteColorLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteColor");
		vignetteStartLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteStart");
		vignetteEndLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteEnd");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setPoint(vignetteCenterLocation, vignetteCenter);
		setFloatVec3(vignetteColorLocation, vignetteColor);
		setVignetteStart(vignetteStart);
		setVignetteEnd(vignetteEnd);
	}

	public final void setVignetteStart(final float vignetteStart) {
		this.vignetteStart = vignetteStart;
		setFloat(vignetteStartLocation, this.vignetteStart);
	}

	public final void setVignetteEnd(final float vignetteEnd) {
		this.vignetteEnd = vignetteEnd;
		setFloat(vignetteEndLocation, this.vignetteEnd);
	}
}
