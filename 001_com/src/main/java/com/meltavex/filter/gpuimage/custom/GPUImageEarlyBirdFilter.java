package com.meltavex.filter.gpuimage.custom;

import android.content.Context;

import com.meltavex.filter.gpuimage.GPUImageFilterOld;

import java.nio.FloatBuffer;

/**
 * First pass of the legacy early-bird look: a warm, faded tone with lifted blacks and slightly
 * lowered saturation.
 */
public class GPUImageEarlyBirdFilter extends GPUImageFilterOld {
	private static final String FRAGMENT_SHADER = "" +
			"precision lowp float;\n" +
			"varying highp vec2 textureCoordinate;\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"\n" +
			"const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
			"    vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    vec3 color = source.rgb;\n" +
			"    float luminance = dot(color, luminanceWeighting);\n" +
			"    color = mix(vec3(luminance), color, 0.68);\n" +
			"    color = vec3(0.1, 0.06, 0.02) + color * vec3(0.92, 0.87, 0.74);\n" +
			"    color = color * color * (3.0 - 2.0 * color) * 0.35 + color * 0.65;\n" +
			"    gl_FragColor = vec4(clamp(color, 0.0, 1.0), 1.0);\n" +
			"}";

	public GPUImageEarlyBirdFilter() {
		super(FRAGMENT_SHADER);
	}

	@Override
	public final int[] onCreateTextures(final int texture, final Context context) {
		return new int[] {texture};
	}

	@Override
	public final void onDrawWithFrameBuffers(final int[] textures, final FloatBuffer cubeBuffer,
			final FloatBuffer textureBuffer) {
		onDraw(textures[0], cubeBuffer, textureBuffer);
	}
}
