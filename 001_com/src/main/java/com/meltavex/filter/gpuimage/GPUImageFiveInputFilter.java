/*
 * Shader filter that samples four extra bitmaps besides its main input. loadBitmaps queues a
 * GPUImageFiveInputFilter$1 job through runOnDraw, and that job uploads the bitmaps into
 * bitmapTexture2 to bitmapTexture5. onInit looks up each extra attribute and sampler in the linked
 * program, and before every draw onDrawArraysPre binds the textures to units 3 to 6 and supplies
 * the shared coordinate buffer. The caller's fragment shader must declare inputImageTexture2 to
 * inputImageTexture5 and the matching varyings for those lookups to find anything. onDestroy
 * deletes the textures and sets the fields back to -1.
 */
package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GPUImageFiveInputFilter extends GPUImageFilterNewBlend {
	private int textureCoordinate2Location;
	private int inputImageTexture2Location;
	/**
	 * Texture handle for the first extra bitmap; -1 means nothing has been uploaded yet. It is
	 * public because the loader job writes it directly.
	 */
	public int bitmapTexture2 = -1;
	
	private int textureCoordinate3Location;
	private int inputImageTexture3Location;
	public int bitmapTexture3 = -1;
	
	private int textureCoordinate4Location;
	private int inputImageTexture4Location;
	public int bitmapTexture4 = -1;
	
	private int textureCoordinate5Location;
	private int inputImageTexture5Location;
	public int bitmapTexture5 = -1;
	

    /**
     * updateTextureBuffers points all four of these fields at one and the same direct buffer, so
     * every extra input is sampled with identical coordinates.
     */
    private ByteBuffer textureCoordinate2Buffer;
    private ByteBuffer textureCoordinate3Buffer;
    private ByteBuffer textureCoordinate4Buffer;
    private ByteBuffer textureCoordinate5Buffer;
    
    /**
     * Pairs the caller's fragment shader with the fixed pass-through VERTEX_SHADER below.
     */
    public GPUImageFiveInputFilter(String fragmentShader) {
        this(VERTEX_SHADER, fragmentShader);
    }
    
    private GPUImageFiveInputFilter(final String vertexShader, final String fragmentShader) {
        super(vertexShader, fragmentShader);
        // The coordinate buffers are built during construction, so they are never null by the time
        // onDrawArraysPre reads them.
        updateTextureBuffers(Rotation.NORMAL, false, false);
    }
    

    private void updateTextureBuffers(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] buffer = TextureRotationUtil.getRotation(rotation, false, false);

        // 32 bytes hold 8 floats, which are the four (s,t) pairs of a quad; an array longer than 8
        // would make put throw BufferOverflowException. Native byte order is used because GL reads
        // the buffer as raw floats.
        ByteBuffer byteBuffer= ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(buffer);
        // flip only limits the float view. The ByteBuffer stored below keeps position 0, which is
        // where glVertexAttribPointer starts reading.
        floatBuffer.flip();
        textureCoordinate2Buffer = byteBuffer;
        textureCoordinate3Buffer = byteBuffer;
        textureCoordinate4Buffer = byteBuffer;
        textureCoordinate5Buffer = byteBuffer;
    }
    
    @Override
    public final void onInit() {
    	// super.onInit runs first because the lookups below query getProgram().
    	// glGetAttribLocation and glGetUniformLocation return -1 for any name that is not active
    	// in the linked program.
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
    	
    	textureCoordinate5Location = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate5");
    	inputImageTexture5Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture5");
    	GLES20.glEnableVertexAttribArray(textureCoordinate5Location);
    }

    /**
     * This only queues the upload, so the textures exist only after the queued job has run, and
     * the bitmaps must still be usable then. Inputs that already hold a texture are not replaced.
     */
    public final void loadBitmaps(final Bitmap bitmap1, final Bitmap bitmap2, final Bitmap bitmap3, final Bitmap bitmap4){
    	runOnDraw(new GPUImageFiveInputFilter$1(this, bitmap1, bitmap2, bitmap3, bitmap4));
    }
    
    @Override
    public final void onDestroy() {
    	super.onDestroy();
    	
    	// Each texture is deleted and its field reset to -1, which lets a later loadBitmaps call
    	// upload fresh textures.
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
    	
    	GLES20.glDeleteTextures(1, new int[]{
    			bitmapTexture5
        }, 0);
    	bitmapTexture5 = -1;
    }

	@Override
	protected final void onDrawArraysPre() {
		// Each extra input is wired the same way: pick a texture unit, bind the texture to it,
		// point the sampler uniform at that unit's number, then rewind and attach the coordinate
		// buffer. The number given to glUniform1i must match the GL_TEXTUREn made active, for
		// example GL_TEXTURE3 with 3.
		GLES20.glEnableVertexAttribArray(textureCoordinate2Location);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture2);
		GLES20.glUniform1i(inputImageTexture2Location, 3);
		// This rewinds the shared buffer so GL reads from the first pair. Size 2 with stride 0
		// means tightly packed (s,t) floats.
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
		
		GLES20.glEnableVertexAttribArray(textureCoordinate5Location);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture5);
		GLES20.glUniform1i(inputImageTexture5Location, 6);
		textureCoordinate5Buffer.position(0);
		GLES20.glVertexAttribPointer(textureCoordinate5Location, 2, GLES20.GL_FLOAT, false,
				0, textureCoordinate5Buffer);
	}
	
	/**
	 * Passes the vertex position straight through and copies the xy of each of the five coordinate
	 * attributes into a varying for the fragment shader. The attributes are vec4 but receive only
	 * two floats each, so GL fills z and w with their default values.
	 */
	private static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "attribute vec4 inputTextureCoordinate3;\n" +
            "attribute vec4 inputTextureCoordinate4;\n" +
            "attribute vec4 inputTextureCoordinate5;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "varying vec2 textureCoordinate3;\n" +
            "varying vec2 textureCoordinate4;\n" +
            "varying vec2 textureCoordinate5;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
            "    textureCoordinate4 = inputTextureCoordinate4.xy;\n" +
            "    textureCoordinate5 = inputTextureCoordinate5.xy;\n" +
            "}";
}
