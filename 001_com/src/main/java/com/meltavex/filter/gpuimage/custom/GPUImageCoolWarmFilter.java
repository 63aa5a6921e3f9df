package com.meltavex.filter.gpuimage.custom;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Split tone from warm to cool across the picture. The mode turns the gradient with the picture:
 * 0 runs warm at the top to cool at the bottom, and 1, 2 and 3 turn that by 90, 180 and 270
 * degrees.
 */
public class GPUImageCoolWarmFilter extends GPUImageFilterNewBlend {
	private static String coolWarmFragmentShader = "precision mediump float;\n"
			+ "varying highp vec2 textureCoordinate;\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "uniform int mode;\n"
			+ "const vec3 warm = vec3(1.0, 0.62, 0.22);\n"
			+ "const vec3 cool = vec3(0.18, 0.45, 1.0);\n"
			+ "void main()\n"
			+ "{\n"
			+ "    vec4 source = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "    float t = textureCoordinate.y;\n"
			+ "    if (mode == 1) {\n"
			+ "        t = 1.0 - textureCoordinate.x;\n"
			+ "    } else if (mode == 2) {\n"
			+ "        t = 1.0 - textureCoordinate.y;\n"
			+ "    } else if (mode == 3) {\n"
			+ "        t = textureCoordinate.x;\n"
			+ "    }\n"
			+ "    vec3 tint = mix(warm, cool, smoothstep(0.0, 1.0, t));\n"
			+ "    float luminance = dot(source.rgb, vec3(0.299, 0.587, 0.114));\n"
			+ "    vec3 softLight = (vec3(1.0) - 2.0 * tint) * source.rgb * source.rgb + 2.0 * tint * source.rgb;\n"
			+ "    vec3 result = mix(source.rgb, softLight, 0.45 * (1.0 - abs(luminance - 0.5)));\n"
			+ "    gl_FragColor = vec4(result, source.a);\n"
			+ "}\n";

	private int modeLocation;
	private int mode;

	public GPUImageCoolWarmFilter() {
		this(0);
	}

	public GPUImageCoolWarmFilter(int mode) {
		super(coolWarmFragmentShader);
		this.mode = mode;
	}

	@Override
	public void onInit() {
		super.onInit();
		modeLocation = GLES20.glGetUniformLocation(getProgram(), "mode");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setInteger(modeLocation, mode);
	}
}
