/*
 * Shader filter that samples three extra bitmaps besides its main input. loadBitmaps queues a
 * GPUImageFourInputFilter$1 job through runOnDraw, and that job uploads the bitmaps into
 * bitmapTexture2 to bitmapTexture4. onInit finds each extra attribute and sampler in the linked
 * program, and before every draw onDrawArraysPre binds the textures to units 3, 4 and 5 and
 * supplies one shared coordinate buffer. The caller's fragment shader must declare
 * inputImageTexture2 to inputImageTexture4 and the matching varyings. onDestroy deletes the
 * textures and resets the fields to -1.
 */
package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GPUImageFourInputFilter extends GPUImageFilterNewBlend {
	private int textureCoordinate2Location;
	private int inputImageTexture2Location;
	/**
	 * Holds -1 until the loader job uploads the first extra bitmap; it is public so that job can
	 * write it.
	 */
	public int bitmapTexture2 = -1;
	
	private int textureCoordinate3Location;
	private int inputImageTexture3Location;
	public int bitmapTexture3 = -1;
	
	private int textureCoordinate4Location;
	private int inputImageTexture4Location;
	public int bitmapTexture4 = -1;
	

    /**
     * updateTextureBuffers assigns one direct buffer to all three of these fields, so the extra
     * inputs share identical coordinates.
     */
    private ByteBuffer textureCoordinate2Buffer;
    private ByteBuffer textureCoordinate3Buffer;
    private ByteBuffer textureCoordinate4Buffer;
    
    public GPUImageFourInputFilter(String fragmentShader) {
        this(VERTEX_SHADER, fragmentShader);
    }
    
    private GPUImageFourInputFilter(final String vertexShader, final String fragmentShader) {
        super(vertexShader, fragmentShader);
        // The coordinate buffers are filled during construction, so onDrawArraysPre never sees
        // them null.
        updateTextureBuffers(Rotation.NORMAL, false, false);
    }
    

    private void updateTextureBuffers(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] buffer = TextureRotationUtil.getRotation(rotation, false, false);

        // 32 bytes are 8 floats, the four (s,t) pairs of a quad, stored in native order because GL
        // reads them as raw floats. More than 8 values would make put throw
        // BufferOverflowException.
        ByteBuffer byteBuffer= ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(buffer);
        floatBuffer.flip();
        textureCoordinate2Buffer = byteBuffer;
        textureCoordinate3Buffer = byteBuffer;
        textureCoordinate4Buffer = byteBuffer;
    }
    
    @Override
    public void onInit() {
    	// This call must come first because the lookups below query getProgram(). A name that is
    	// not active in that program yields location -1.
    	super.onInit();
    	textureCoordinate2Location = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
    	inputImageTexture2Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
    	GLES20.glEnableVertexAttribArray(textureCoordinate2Location);
    	
    	textureCoordinate3Location = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate3");
    	inputImageTexture3Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
    	GLES20.glEnableVertexAttribArray(textureCoordinate3Location);
    	
    	textureCoordinate4Location = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate4");
    	inputImageTexture4Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture4");
    	GLES20.glEnableVertexAttribArray(textureCoordinate4Location);
    }

    /**
     * Queues the upload rather than doing it now, so the textures appear only once the job runs.
     * Inputs that already hold a texture are left as they are.
     */
    public final void loadBitmaps(final Bitmap bitmap1, final Bitmap bitmap2, final Bitmap bitmap3){
    	runOnDraw(new GPUImageFourInputFilter$1(this, bitmap1, bitmap2, bitmap3));
    }
    
    @Override
    public final void onDestroy() {
    	super.onDestroy();
    	
    	// Deleting each texture and then resetting its field to -1 lets a later loadBitmaps call
    	// upload again.
    	GLES20.glDeleteTextures(1, new int[]{
    			bitmapTexture2
        }, 0);
    	bitmapTexture2 = -1;
    	
    	GLES20.glDeleteTextures(1, new int[]{
    			bitmapTexture3
        }, 0);
    	bitmapTexture3 = -1;
    	
    	GLES20.glDeleteTextures(1, new int[]{
    			bitmapTexture4
        }, 0);
    	bitmapTexture4 = -1;
    }

	@Override
	protected final void onDrawArraysPre() {
		// For each input: activate a unit, bind the texture, and set the sampler uniform to that
		// unit's number (GL_TEXTURE4 pairs with 4). Then rewind the shared buffer to 0 and attach
		// it as 2 tightly packed floats per vertex.
		GLES20.glEnableVertexAttribArray(textureCoordinate2Location);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture2);
		GLES20.glUniform1i(inputImageTexture2Location, 3);
		textureCoordinate2Buffer.position(0);
		GLES20.glVertexAttribPointer(textureCoordinate2Location, 2, GLES20.GL_FLOAT, false, 0,
				textureCoordinate2Buffer);

		GLES20.glEnableVertexAttribArray(textureCoordinate3Location);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture3);
		GLES20.glUniform1i(inputImageTexture3Location, 4);
		textureCoordinate3Buffer.position(0);
		GLES20.glVertexAttribPointer(textureCoordinate3Location, 2, GLES20.GL_FLOAT, false,
				0, textureCoordinate3Buffer);
		
		GLES20.glEnableVertexAttribArray(textureCoordinate4Location);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture4);
		GLES20.glUniform1i(inputImageTexture4Location, 5);
		textureCoordinate4Buffer.position(0);
		GLES20.glVertexAttribPointer(textureCoordinate4Location, 2, GLES20.GL_FLOAT, false,
				0, textureCoordinate4Buffer);
	}
	
	/**
	 * Pass-through vertex shader: position goes to gl_Position, and the xy of each of the four
	 * coordinate attributes becomes a varying. The vec4 attributes receive two floats each,
	 * leaving z and w at GL's default values.
	 */
	private static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "attribute vec4 inputTextureCoordinate3;\n" +
            "attribute vec4 inputTextureCoordinate4;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "varying vec2 textureCoordinate3;\n" +
            "varying vec2 textureCoordinate4;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
            "    textureCoordinate4 = inputTextureCoordinate4.xy;\n" +
            "}";
}
