/*
 * Renders a four-texture colour effect on top of GPUImageFilterOld. Texture 1 is the frame; each
 * of its channels, paired with the same channel of a background image in texture 2, indexes a
 * two-dimensional lookup in texture 3. Texture 4 then remaps each channel along its own row.
 * onCreateTextures produces the id array that onDrawWithFrameBuffers binds to units 0 to 3. onInit
 * fills the sampler locations and sets the flag the draw checks. The three bitmaps stay in fields
 * so later calls reuse them unless they were recycled.
 */
package com.meltavex.filter.gpuimage.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterOld;
import com.meltavex.filter.gpuimage.OpenGlUtils;
import com.meltavex.filter.gpuimage.util.ImageLoader;

import java.nio.FloatBuffer;

public class GPUImageHudsonFilter extends GPUImageFilterOld {
    private static String hudsonFragmentShader = 
                "precision lowp float;" +
		    	"varying highp vec2 textureCoordinate;" +
    	    	"uniform sampler2D inputImageTexture;" +
    	    	"uniform sampler2D inputImageTexture2;" +
    	    	"uniform sampler2D inputImageTexture3;" +
    	    	"uniform sampler2D inputImageTexture4;" +
    	    	"void main()" +
    	    	"{" +
    	    	"\tvec4 texel = texture2D(inputImageTexture, textureCoordinate);" +
    	    	"\tvec3 bbTexel = texture2D(inputImageTexture2, textureCoordinate).rgb;" +
    	    	
    	    	"\ttexel.r = texture2D(inputImageTexture3, vec2(bbTexel.r, texel.r)).r;" +
    	    	"\ttexel.g = texture2D(inputImageTexture3, vec2(bbTexel.g, texel.g)).g;" +
    	    	"\ttexel.b = texture2D(inputImageTexture3, vec2(bbTexel.b, texel.b)).b;" +
    	    	
    	    	"\tvec4 mapped;" +
    	    	"\tmapped.r = texture2D(inputImageTexture4, vec2(texel.r, .16666)).r;" +
    	    	"\tmapped.g = texture2D(inputImageTexture4, vec2(texel.g, .5)).g;" +
    	    	"\tmapped.b = texture2D(inputImageTexture4, vec2(texel.b, .83333)).b;" +
    	    	"\tmapped.a = 1.0;" +
    	    	
    	    	"\tgl_FragColor = mapped;" +
    	    	"}";
    
    /**
     * Cached source images for inputImageTexture4, inputImageTexture3 and inputImageTexture2 in
     * that order; each is reloaded from assets only when null or recycled.
     */
    private Bitmap hudsonMapBitmap;
    private Bitmap overlayBitmap;
    private Bitmap bitmap;
    
    /**
     * Sampler locations read from the program after super.onInit; onDrawWithFrameBuffers points
     * each at the matching texture unit.
     */
    private int texture2Location;
    private int texture3Location;
    private int texture4Location;
    
    /**
     * Stays false until onInit finishes, so a draw before then only runs queued tasks and returns
     * without drawing.
     */
    private boolean mIsInitialized;
    
    public GPUImageHudsonFilter() {
        super(hudsonFragmentShader);
    }

    @Override
    public final void onInit() {
        super.onInit();
        texture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        texture3Location = GLES20.glGetUniformLocation(program, "inputImageTexture3");
        texture4Location = GLES20.glGetUniformLocation(program, "inputImageTexture4");
        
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
    
      // Each buffer is rewound because the attribute pointer reads from its current position. Each
      // vertex has two tightly packed floats (stride 0), and four vertices form the strip drawn
      // below.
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
      // An id of -1 skips its slot; otherwise index n is bound to texture unit n and its sampler
      // uniform is set to n.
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
    
    if (textureIds[2] != -1) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[2]);
        GLES20.glUniform1i(texture3Location, 2);
    }
    
    if (textureIds[3] != -1) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[3]);
        GLES20.glUniform1i(texture4Location, 3);
    }
    
      // Draws the quad as a four-vertex triangle strip, then disables both attributes. The texture
      // unbind affects only the last active unit.
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      GLES20.glDisableVertexAttribArray(positionAttribute);
      GLES20.glDisableVertexAttribArray(textureCoordAttribute);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
    
    @Override
    public final int[] onCreateTextures( int primaryTextureId, Context context) { 
        // Slot 0 takes the caller's frame texture; slots 1 to 3 end up holding the ids returned by
        // OpenGlUtils.loadTexture.
        int[] textureArray = new int[4];
        
        GLES20.glGenTextures( 4, textureArray, 0 );
        textureArray[0] = primaryTextureId;
        
        if (bitmap == null || bitmap.isRecycled()) {
        	bitmap = ImageLoader.loadImage(context, "hudsonbackground.png");
        }
        // -1 is passed to loadTexture as the prior texture id for each of the three images.
        textureArray[1] = -1;
        textureArray[1] = OpenGlUtils.loadTexture(bitmap, textureArray[1], true);
        
        if (overlayBitmap == null || overlayBitmap.isRecycled()) {
        	overlayBitmap = ImageLoader.loadImage(context, "overlaymap.png");
        }
        textureArray[2] = -1;
        textureArray[2] = OpenGlUtils.loadTexture(overlayBitmap, textureArray[2], true);
        
        if (hudsonMapBitmap == null || hudsonMapBitmap.isRecycled()) {
        	hudsonMapBitmap = ImageLoader.loadImage(context, "hudsonmap.png");
        }
        textureArray[3] = -1;
        textureArray[3] = OpenGlUtils.loadTexture(hudsonMapBitmap, textureArray[3], true);
        
        // The order must match onDrawWithFrameBuffers: index 1 feeds inputImageTexture2, index 2
        // feeds inputImageTexture3, and index 3 feeds inputImageTexture4.
        return textureArray;    
    }   
}
