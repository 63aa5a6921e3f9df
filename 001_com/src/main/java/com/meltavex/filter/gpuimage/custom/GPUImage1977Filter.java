/*
 * A three-texture fragment filter. Its shader first remaps each RGB channel of the input through
 * one row of a lookup texture: red at y 0.16666, green at 0.5, blue at 0.83333. It then remaps
 * each channel again through a second texture, indexed by squared distance from the image centre,
 * and writes an opaque result. onCreateTextures decodes both lookup images from drawable
 * resources, caching the bitmaps, and returns the texture ids in slot order. onInit fetches the
 * two extra sampler locations. onDrawWithFrameBuffers binds slot 0 to unit 0, slot 1 to unit 1 and
 * slot 2 to unit 2, then draws one quad, but it stops after running pending tasks until onInit has
 * run.
 */
package com.meltavex.filter.gpuimage.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterOld;
import com.meltavex.filter.gpuimage.OpenGlUtils;
import com.meltavex.filter.gpuimage.R;

import java.nio.FloatBuffer;

public class GPUImage1977Filter extends GPUImageFilterOld {
	/**
	 * Sampler location for the first lookup texture, which is bound on unit 1; it is set in
	 * onInit.
	 */
	private int inputTexture2Location;
	private Bitmap bitmap;
	private int inputTexture3Location;
	/**
	 * Cached second lookup image, decoded again only when it is null or recycled.
	 */
	private Bitmap blowoutBitmap;
	/**
	 * False until onInit has looked up the sampler locations; while false, onDrawWithFrameBuffers
	 * returns before touching any attributes.
	 */
	private boolean mIsInitialized;
	/**
	 * Worked distance example: tc maps texture coordinates 0..1 to -1..1, so the centre (0.5, 0.5)
	 * gives d = 0, and a corner (1, 1) gives tc (1, 1) and d = 2. d is the x coordinate into
	 * inputImageTexture3, and the already-remapped channel value is the y coordinate.
	 */
	private static String fragmentShaderSource = "precision lowp float;varying highp vec2 textureCoordinate;uniform sampler2D inputImageTexture;" + "uniform sampler2D inputImageTexture2;"
			+ "uniform sampler2D inputImageTexture3;"
			+ "void main(){\tvec3 texel = texture2D(inputImageTexture, "
			+ "textureCoordinate).rgb;" + "\ttexel = vec3(" + "\ttexture2D(inputImageTexture2, vec2(texel.r, .16666)).r,"
			+ "\ttexture2D(inputImageTexture2, vec2(texel.g, .5)).g,"
			+ "\ttexture2D(inputImageTexture2, vec2(texel.b, .83333)).b);"
			+ "\tvec2 tc = (2.0 * textureCoordinate) - 1.0;"
			+ "\tfloat d = dot(tc, tc);" + "\tvec2 lookup = vec2(d, texel.r);"
			+ "" + "\ttexel.r = texture2D(inputImageTexture3, lookup).r;"
			+ "\tlookup.y = texel.g;"
			+ "\ttexel.g = texture2D(inputImageTexture3, lookup).g;"
			+ "\tlookup.y = texel.b;"
			+ "\ttexel.b"
			+ "\t= texture2D(inputImageTexture3, lookup).b;"
			+ "\tgl_FragColor = vec4(texel, 1.0);}";

	public GPUImage1977Filter() {
		super(fragmentShaderSource);
	}

	@Override
	public final void onInit() {
		super.onInit();
		this.inputTexture2Location = GLES20.glGetUniformLocation(this.program, "inputImageTexture2");
		this.inputTexture3Location = GLES20.glGetUniformLocation(this.program, "inputImageTexture3");
		this.mIsInitialized = true;
	}

	@Override
	public final void onDrawWithFrameBuffers(int[] framebufferTexture, FloatBuffer cubeBuffer,
	        FloatBuffer textureBuffer) {
		GLES20.glUseProgram(this.program);
		// Pending tasks run before the initialization check, so queued work still executes on a
		// frame that draws nothing.
		runPendingOnDrawTasks();

		if (!this.mIsInitialized) {
			return;
		}
		// Both buffers are rewound to position 0 because glVertexAttribPointer reads from the
		// buffer's current position.
		cubeBuffer.position(0);
		// Two floats per vertex.
		GLES20.glVertexAttribPointer(this.positionAttribute, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
		GLES20.glEnableVertexAttribArray(this.positionAttribute);
		textureBuffer.position(0);
		GLES20.glVertexAttribPointer(this.textureCoordAttribute, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
		GLES20.glEnableVertexAttribArray(this.textureCoordAttribute);

		// A slot of -1 leaves that texture unit untouched.
		if (framebufferTexture[0] != -1) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, framebufferTexture[0]);
			GLES20.glUniform1i(this.inputTextureUniform, 0);
		}
		if (framebufferTexture[1] != -1) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, framebufferTexture[1]);
			GLES20.glUniform1i(this.inputTexture2Location, 1);
		}
		if (framebufferTexture[2] != -1) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, framebufferTexture[2]);
			GLES20.glUniform1i(this.inputTexture3Location, 2);
		}
		// Drawn from four vertices.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(this.positionAttribute);
		GLES20.glDisableVertexAttribArray(this.textureCoordAttribute);
		// This unbinds only the active unit, which is the last one selected above; units bound
		// earlier keep their textures.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	@Override
	public final int[] onCreateTextures(int texture, Context context) {
		// Slot 0 is the incoming texture id, and slots 1 and 2 are filled from the two drawables,
		// matching the unit order used when drawing.
		int[] textures = new int[3];
		GLES20.glGenTextures(2, textures, 0);
		textures[0] = texture;
		// The bitmaps are kept in fields and decoded again only if missing or recycled, so
		// repeated texture creation reuses them.
		if ((this.bitmap == null) || (this.bitmap.isRecycled())) {
			this.bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.f1977map);
		}
		textures[1] = -1;
		textures[1] = OpenGlUtils.loadTexture(this.bitmap, textures[1], true);
		if ((this.blowoutBitmap == null) || (this.blowoutBitmap.isRecycled())) {
			this.blowoutBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.f1977blowout);
		}
		textures[2] = -1;
		textures[2] = OpenGlUtils.loadTexture(this.blowoutBitmap, textures[2], true);
		return textures;
	}
}
