/*
 * Passes each pixel of a full-screen quad through three lookups in order. First come per-channel
 * curves from inputImageTexture4, then a lookup in inputImageTexture5 keyed by distance from the
 * image centre, then per-channel curves from inputImageTexture6. onCreateTextures supplies the six
 * texture ids: the input in slot 0 and five cached drawable bitmaps in slots 1 to 5. onInit stores
 * the sampler locations and sets the flag that onDrawWithFrameBuffers needs before it draws.
 * Drawing binds each slot that is not -1, sets the matching sampler to that slot's unit index and
 * renders four vertices as a triangle strip.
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

import javax.microedition.khronos.opengles.GL10;

public class GPUImageToastorFilter2 extends GPUImageFilterOld {
	private static String fragmentShader = "precision lowp float;\n" + "varying mediump vec2 textureCoordinate;"
			+ "uniform sampler2D inputImageTexture;"
			+ "uniform sampler2D inputImageTexture2; "
			+ "uniform sampler2D inputImageTexture3; "
			+ "uniform sampler2D inputImageTexture4; "
			+ "uniform sampler2D inputImageTexture5; "
			+ "uniform sampler2D inputImageTexture6; "
			+ "void main(){"
			+ "	lowp vec3 texel;"
			+ "texel = texture2D(inputImageTexture, textureCoordinate).xyz;"
			+ "	mediump vec2 lookup;"
			+ "	vec2 blue;"
			+ "	vec2 green;"
			+ "	vec2 red;"
			+ "	red.x = texel.x;"
			+ "	red.y = 0.16666;"
			+ "	green.x = texel.y;"
			+ "	green.y = 0.5;"
			+ "	blue.x = texel.z;"
			+ "	blue.y = 0.833333;"
			+ "	texel.x = texture2D (inputImageTexture4, red).x;"
			+ "	texel.y = texture2D (inputImageTexture4, green).y;"
			+ "	texel.z = texture2D (inputImageTexture4, blue).z;"
			+ "	mediump vec2 tmpvar_6;"
			+ "	tmpvar_6 = ((2.0 * textureCoordinate) - 1.0);"
			+ "	mediump vec2 tmpvar_7;" + "	tmpvar_7.x = dot (tmpvar_6, tmpvar_6);" + "	tmpvar_7.y = texel.x;"
			+ "	lookup = tmpvar_7;" + "	texel.x = texture2D (inputImageTexture5, tmpvar_7).x;"
			+ "	lookup.y = texel.y;" + "	texel.y = texture2D (inputImageTexture5, lookup).y;"
			+ "	lookup.y = texel.z;" + "	texel.z = texture2D (inputImageTexture5, lookup).z;"
			+ "	red.x = texel.x;" + "	green.x = texel.y;" + "	blue.x = texel.z;"
			+ "	texel.x = texture2D (inputImageTexture6, red).x;" + "	texel.y = texture2D (inputImageTexture6, green).y;"
			+ "	texel.z = texture2D (inputImageTexture6, blue).z;" + "	lowp vec4 tmpvar_8;" + "	tmpvar_8.w = 1.0;"
			+ "	tmpvar_8.xyz = texel;" + "	gl_FragColor = tmpvar_8;}";

	/**
	 * False until onInit finishes. Earlier draws make the program current, run pending tasks and
	 * return.
	 */
	private boolean mIsInitialized;
	/**
	 * The shader never samples inputImageTexture2 or inputImageTexture3, so their locations may be
	 * -1, and glUniform1i then has no effect.
	 */
	private int texture2Location;
	private int texture3Location;
	private int texture4Location;
	private int texture5Location;
	private int texture6Location;
	/**
	 * Cached decoded bitmaps, reused by later onCreateTextures calls unless null or recycled.
	 */
	private Bitmap bitmap;
	private Bitmap softLightBitmap;
	private Bitmap curvesBitmap;
	private Bitmap overlayMapBitmap;
	private Bitmap colorShiftBitmap;

	public GPUImageToastorFilter2() {

		// The fixed y values 0.16666, 0.5 and 0.833333 select the red, green and blue rows of a
		// lookup; for example, input red 0.4 becomes the red of inputImageTexture4 at (0.4,
		// 0.16666). The radial step maps textureCoordinate to -1..1 and takes its squared length.
		// That gives 0 at the centre, 1 at an edge midpoint such as (1, 0.5) and 2 at a corner, so
		// x above 1.0 follows the texture's wrap setting. That one x is shared by all three
		// inputImageTexture5 lookups, with y set to each channel in turn.
		super("precision lowp float;\n" + "varying mediump vec2 textureCoordinate;"
				+ "uniform sampler2D inputImageTexture;"
				+ "uniform sampler2D inputImageTexture2; "
				+ "uniform sampler2D inputImageTexture3; "
				+ "uniform sampler2D inputImageTexture4; "
				+ "uniform sampler2D inputImageTexture5; "
				+ "uniform sampler2D inputImageTexture6; "
				+ "void main(){"
				+ "	lowp vec3 texel;"
				+ "texel = texture2D(inputImageTexture, textureCoordinate).xyz;"
				+ "	mediump vec2 lookup;"
				+ "	vec2 blue;"
				+ "	vec2 green;"
				+ "	vec2 red;"
				+ "	red.x = texel.x;"
				+ "	red.y = 0.16666;"
				+ "	green.x = texel.y;"
				+ "	green.y = 0.5;"
				+ "	blue.x = texel.z;"
				+ "	blue.y = 0.833333;"
				+ "	texel.x = texture2D (inputImageTexture4, red).x;"
				+ "	texel.y = texture2D (inputImageTexture4, green).y;"
				+ "	texel.z = texture2D (inputImageTexture4, blue).z;"
				+ "	mediump vec2 tmpvar_6;"
				+ "	tmpvar_6 = ((2.0 * textureCoordinate) - 1.0);"
				+ "	mediump vec2 tmpvar_7;" + "	tmpvar_7.x = dot (tmpvar_6, tmpvar_6);" + "	tmpvar_7.y = texel.x;"
				+ "	lookup = tmpvar_7;" + "	texel.x = texture2D (inputImageTexture5, tmpvar_7).x;"
				+ "	lookup.y = texel.y;" + "	texel.y = texture2D (inputImageTexture5, lookup).y;"
				+ "	lookup.y = texel.z;" + "	texel.z = texture2D (inputImageTexture5, lookup).z;"
				+ "	red.x = texel.x;" + "	green.x = texel.y;" + "	blue.x = texel.z;"
				+ "	texel.x = texture2D (inputImageTexture6, red).x;" + "	texel.y = texture2D (inputImageTexture6, green).y;"
				+ "	texel.z = texture2D (inputImageTexture6, blue).z;" 

				+ "	lowp vec4 tmpvar_8;"
				+ "	tmpvar_8.w = 1.0;"
				+ "	tmpvar_8.xyz = texel;"
				+ "	gl_FragColor = tmpvar_8;}");
	}

	@Override
	public final void onInit() {
		super.onInit();
		// Queried against program after super.onInit(). Each name must match a sampler in the
		// shader string.
		this.texture2Location = GLES20.glGetUniformLocation(this.program, "inputImageTexture2");
		this.texture3Location = GLES20.glGetUniformLocation(this.program, "inputImageTexture3");
		this.texture4Location = GLES20.glGetUniformLocation(this.program, "inputImageTexture4");
		this.texture5Location = GLES20.glGetUniformLocation(this.program, "inputImageTexture5");
		this.texture6Location = GLES20.glGetUniformLocation(this.program, "inputImageTexture6");
		this.mIsInitialized = true;
	}

	@Override
	public final void onDrawWithFrameBuffers(int[] textures, FloatBuffer cubeBuffer,
			FloatBuffer textureBuffer) {

		// The program is current before pending tasks run, so any uniforms they set land on it.
		// The tasks run even when uninitialised.
		GLES20.glUseProgram(this.program);
		runPendingOnDrawTasks();
		if (!this.mIsInitialized)
			return;

		// Rewound because glVertexAttribPointer reads the Buffer from its current position. Stride
		// 0 means the two floats per vertex are packed.
		cubeBuffer.position(0);
		GLES20.glVertexAttribPointer(positionAttribute, 2, GL10.GL_FLOAT, false, 0, cubeBuffer);

		GLES20.glEnableVertexAttribArray(positionAttribute);

		textureBuffer.position(0);
		GLES20.glVertexAttribPointer(this.textureCoordAttribute, 2, GL10.GL_FLOAT, false, 0, textureBuffer);
		GLES20.glEnableVertexAttribArray(this.textureCoordAttribute);

		// textures needs at least six entries. A slot holding -1 is skipped, leaving that
		// unit's earlier binding in place.
		if (textures[0] != -1) {
			GLES20.glActiveTexture('蓀');
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
			// Sampler uniforms take a unit index, not a texture id. inputImageTexture gets 0 and
			// the following blocks give 1 to 5 in order.
			GLES20.glUniform1i(this.inputTextureUniform, 0);
		}

		if (textures[1] != -1) {
			GLES20.glActiveTexture('蓁');
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
			GLES20.glUniform1i(this.texture2Location, 1);
		}

		if (textures[2] != -1) {
			GLES20.glActiveTexture('蓂');
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[2]);
			GLES20.glUniform1i(this.texture3Location, 2);
		}

		if (textures[3] != -1) {
			GLES20.glActiveTexture('蓃');
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[3]);
			GLES20.glUniform1i(this.texture4Location, 3);
		}

		if (textures[4] != -1) {
			GLES20.glActiveTexture('蓄');
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[4]);
			GLES20.glUniform1i(this.texture5Location, 4);
		}

		if (textures[5] != -1) {
			GLES20.glActiveTexture('蓅');
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[5]);
			GLES20.glUniform1i(this.texture6Location, 5);
		}

		// One quad from four vertices, so each buffer must hold at least eight floats.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(this.positionAttribute);
		GLES20.glDisableVertexAttribArray(this.textureCoordAttribute);
		// Unbinds GL_TEXTURE_2D only on whichever unit the last executed block made active.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	// Slot 0 holds the input texture; slots 1-5 hold the lookup bitmaps.
	@Override
	public final int[] onCreateTextures(int inputTexture, Context context) {
		int[] arrayOfInt = new int[6];
		// All six generated names are replaced below: slot 0 by inputTexture, the rest by
		// loadTexture results.
		GLES20.glGenTextures(6, arrayOfInt, 0);
		arrayOfInt[0] = inputTexture;

		// Decoding happens only when the cache is empty or recycled.
		if (this.bitmap == null || this.bitmap.isRecycled()) {
			this.bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.toastermetal);
		}
		// loadTexture receives -1 as the previous id. Its returned id becomes the slot's texture,
		// and the next four slots follow the same steps.
		arrayOfInt[1] = -1;
		arrayOfInt[1] = OpenGlUtils.loadTexture(this.bitmap, arrayOfInt[1], true);

		if (this.softLightBitmap == null || this.softLightBitmap.isRecycled())
			this.softLightBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.toastersoftlight);
		arrayOfInt[2] = -1;
		arrayOfInt[2] = OpenGlUtils.loadTexture(this.softLightBitmap, arrayOfInt[2], true);

		if (this.curvesBitmap == null || this.curvesBitmap.isRecycled()) {
			this.curvesBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.toastercurves);
		}
		arrayOfInt[3] = -1;
		arrayOfInt[3] = OpenGlUtils.loadTexture(this.curvesBitmap, arrayOfInt[3], true);

		if (this.overlayMapBitmap == null || this.overlayMapBitmap.isRecycled())
			this.overlayMapBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.toasteroverlaymapwarm);

		arrayOfInt[4] = -1;
		arrayOfInt[4] = OpenGlUtils.loadTexture(this.overlayMapBitmap, arrayOfInt[4], true);
		if (this.colorShiftBitmap == null || this.colorShiftBitmap.isRecycled())
			this.colorShiftBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.toastercolorshift);
		arrayOfInt[5] = -1;
		arrayOfInt[5] = OpenGlUtils.loadTexture(this.colorShiftBitmap, arrayOfInt[5], true);

		// Slot order must match the sampler numbering used in onDrawWithFrameBuffers.
		return arrayOfInt;
	}
}
