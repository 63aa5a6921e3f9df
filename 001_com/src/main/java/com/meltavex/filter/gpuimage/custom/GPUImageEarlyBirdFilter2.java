package com.meltavex.filter.gpuimage.custom;

import android.content.Context;

import com.meltavex.filter.gpuimage.GPUImageFilterOld;

import java.nio.FloatBuffer;

/**
 * Second pass of the legacy early-bird look: a soft dark vignette that burns the edges towards
 * brown.
 */
public class GPUImageEarlyBirdFilter2 extends GPUImageFilterOld {
	private static final String FRAGMENT_SHADER = "" +
			"precision lowp float;\n" +
			"varying highp vec2 textureCoordinate;\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
			"    vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    highp float d = distance(textureCoordinate, vec2(0.5, 0.5));\n" +
			"    float edge = smoothstep(0.35, 0.85, d);\n" +
			"    vec3 burnt = source.rgb * vec3(0.62, 0.50, 0.38);\n" +
			"    gl_FragColor = vec4(mix(source.rgb, burnt, edge), 1.0);\n" +
			"}";

	public GPUImageEarlyBirdFilter2() {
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
