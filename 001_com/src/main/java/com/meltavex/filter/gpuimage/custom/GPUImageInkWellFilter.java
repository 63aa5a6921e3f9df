/*
 * Turns the frame into a toned monochrome image. The shader weights red, green and blue by 0.3,
 * 0.6 and 0.1, maps that grey level through one row of a lookup texture, and writes the result to
 * all three channels with alpha 1. onCreateTextures builds the two-id array, and onInit reads the
 * second sampler's location and sets the ready flag. onDrawWithFrameBuffers then binds the ids to
 * units 0 and 1 and draws the quad.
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

public class GPUImageInkWellFilter extends GPUImageFilterOld { 
    /**
     * Example: pixel (1.0, 0.5, 0.0) gives grey 0.3 + 0.3 + 0 = 0.6. The output is the red value
     * of the lookup at x 0.6, y .16666, copied into r, g and b.
     */
    private static String inkWellFragmentShader = "precision lowp float;" +
		"varying highp vec2 textureCoordinate;" +
    	"uniform sampler2D inputImageTexture;" +
    	"uniform sampler2D inputImageTexture2;" +
    	"void main()" +
    	"{" +
    	"vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;" + // 第1个
    	"texel = vec3(dot(vec3(0.3, 0.6, 0.1), texel));" +
    	"texel = vec3(texture2D(inputImageTexture2, vec2(texel.r, .16666)).r);" + // 第2个
    	"gl_FragColor = vec4(texel, 1.0);" +
    	"}";
    
    /**
     * Lookup image decoded from a drawable resource, reused across calls until it is recycled.
     */
    private Bitmap bitmap;
    
    /**
     * Location of inputImageTexture2, set in onInit and pointed at texture unit 1 while drawing.
     */
    private int texture2Location;
    
    /**
     * Until onInit sets this, a draw call only runs queued tasks and returns.
     */
    private boolean mIsInitialized;
    
    public GPUImageInkWellFilter() {
        super(inkWellFragmentShader);
    }

    @Override
    public final void onInit() {
        super.onInit();
        texture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        
        mIsInitialized = true;
    }

    @Override
    public final void onDrawWithFrameBuffers( int[] textureIds, FloatBuffer vexBuffer,
        FloatBuffer texBuffer) {
      // The program is made current before queued tasks run, so those tasks execute while this
      // shader is in use.
      GLES20.glUseProgram(super.program);
      runPendingOnDrawTasks();
      if (!mIsInitialized) {
        return;
      }
    
      // Both buffers are rewound because the pointer reads from their current position; each
      // vertex is two packed floats.
      vexBuffer.position(0);
      GLES20.glVertexAttribPointer(positionAttribute,
          2,
          GLES20.GL_FLOAT,
          false,
          0,
          vexBuffer);
      GLES20.glEnableVertexAttribArray(positionAttribute);
      texBuffer.position(0);
      GLES20.glVertexAttribPointer(textureCoordAttribute,
          2,
          GLES20.GL_FLOAT,
          false,
          0,
          texBuffer);
      GLES20.glEnableVertexAttribArray(textureCoordAttribute);
      // Slot 0 goes to unit 0 and the base sampler, and slot 1 to unit 1 and inputImageTexture2. A
      // -1 id leaves that slot unbound.
      if (textureIds[0] != -1) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glUniform1i(inputTextureUniform, 0);
    }
    
    if (textureIds[1] != -1) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
        GLES20.glUniform1i(texture2Location, 1);
    }
    
      // Draws the four-vertex strip, then disables the attributes and unbinds the texture on the
      // last active unit.
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      GLES20.glDisableVertexAttribArray(positionAttribute);
      GLES20.glDisableVertexAttribArray(textureCoordAttribute); 
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
    
    @Override
    public final int[] onCreateTextures( int primaryTextureId, Context context) { 
        // Slot 0 holds the caller's frame texture, and slot 1 ends up with the id returned by
        // loadTexture for the lookup image.
        int[] textureArray = new int[2];
        
        GLES20.glGenTextures( 2, textureArray, 0 );
        textureArray[0] = primaryTextureId;
        
        if (bitmap == null || bitmap.isRecycled()) {
        	bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.inkwellmap9);
        }
        textureArray[1] = -1;
        textureArray[1] = OpenGlUtils.loadTexture(bitmap, textureArray[1], true);
        
        // The index order fixes which unit and sampler each texture is drawn from.
        return textureArray;    
    }   
}
