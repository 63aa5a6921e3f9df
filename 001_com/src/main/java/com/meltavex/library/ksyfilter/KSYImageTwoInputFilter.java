/*
 * Lets a shader filter read a second image besides the frame: a bitmap or pixel buffer is uploaded
 * into a GL texture on texture unit 3, which the fragment shader reads through the sampler
 * inputImageTexture2. Uploads are queued through runOnDraw, so they run on the render thread when
 * the next draw drains the queue. onDrawArraysPre then binds that texture and points the sampler
 * at unit 3. The texture name lives in secondInputTexture, with -1 meaning none yet; the first
 * upload creates it, later ones may reuse it, and onDestroy deletes it.
 */
package com.meltavex.library.ksyfilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.ksyun.media.streamer.util.gles.GLRender;
import com.meltavex.filter.gpuimage.OpenGlUtils;
import com.meltavex.filter.gpuimage.Rotation;
import com.meltavex.filter.gpuimage.util.TextureRotationUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class KSYImageTwoInputFilter extends RRKSYImageFilter{
    private static final String VERTEX_SHADER = "" +
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "attribute vec4 aTextureCoord2;\n" +
            "varying vec2 vTextureCoord;\n" +
            "varying vec2 vTextureCoord2;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "    vTextureCoord2 = (uTexMatrix * aTextureCoord2).xy;\n" +
            "}"
            ;

    private static String passthroughVertexShader = "" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "attribute vec4 aTextureCoord2;\n" +
            "varying vec2 vTextureCoord;\n" +
            "varying vec2 vTextureCoord2;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = aTextureCoord.xy;\n" +
            "    vTextureCoord2 = aTextureCoord2.xy;\n" +
            "}";

    /**
     * Name of the GL texture holding the second image; -1 until a queued upload has run, and again
     * after onDestroy.
     */
    public int secondInputTexture = -1;

	private int texture2Location;

    private int texture2CoordLocation;

    /**
     * Kept so onInitialized can queue the upload again once the program and its uniform location
     * exist.
     */
    private Bitmap mBitmap;

	/**
	 * The vertex shader passed on only maps texture coordinates through uTexMatrix, so the
	 * fragment shader gets vTextureCoord and no second coordinate set.
	 */
	public KSYImageTwoInputFilter(GLRender glRender, String fragmentShader) {
		this(glRender, "uniform mat4 uTexMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "    gl_Position = aPosition;\n" +
                "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                "}\n", fragmentShader);
	}
	
	private KSYImageTwoInputFilter(GLRender glRender, String vertexShader, String fragmentShader) {
		super(glRender, vertexShader, fragmentShader);
	}

    private void createTextureCoordBuffer(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] mTextureTransformMatrix = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        FloatBuffer mTextureCoordLBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mTextureCoordLBuffer.put(mTextureTransformMatrix);
        ((Buffer) mTextureCoordLBuffer).flip();
    }


	
    /**
     * Records the size at once on the calling thread, while the texture is filled later on the
     * render thread; the buffer is read only when that queued task runs.
     */
    private void uploadByteBuffer(final ByteBuffer buffer, final int width, final int height) {
        imageWidth = width;
        imageHeight = height;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Makes unit 3 active first, the same unit onDrawArraysPre later binds this
                // texture to.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                if (secondInputTexture == -1) {
                    secondInputTexture = OpenGlUtils.loadTexture(buffer, width, height, -1);
                } else {
                    secondInputTexture = OpenGlUtils.loadTexture(buffer, width, height, secondInputTexture);
                }
            }
        });
    }

    private int imageWidth;

    private int imageHeight;
    private ByteBuffer pixelBuffer;


    public final int getImageWidth() {
        return imageWidth;
    }

    public final int getImageHeight() {
        return imageHeight;
    }


    /**
     * A null or recycled bitmap is ignored without error. A valid one replaces the stored bitmap
     * and, unlike setBitmap, also refreshes an existing texture by passing its name to
     * loadBitmapTexture.
     */
    public final void setBitmapIfValid(final Bitmap bitmap) {
        if(bitmap != null) {
            if(!bitmap.isRecycled()) {
                mBitmap = bitmap;
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                runOnDraw(new Runnable() {
                    @Override
                    public void run() {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                        if (secondInputTexture == -1) {
                            secondInputTexture = OpenGlUtils.loadBitmapTexture(bitmap, -1, false);
                        } else {
                            secondInputTexture = OpenGlUtils.loadBitmapTexture(bitmap, secondInputTexture, false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same queued pattern for packed int pixels; width and height describe the buffer's layout and
     * are stored immediately for getImageWidth and getImageHeight.
     */
    public final void uploadIntBuffer(final IntBuffer intBuffer, final int width, final int height) {
        imageWidth = width;
        imageHeight = height;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                if (secondInputTexture == -1) {
                    secondInputTexture = OpenGlUtils.loadIntBufferTexture(intBuffer, width, height, -1);
                } else {
                    secondInputTexture = OpenGlUtils.loadIntBufferTexture(intBuffer, width, height, secondInputTexture);
                }
            }
        });
    }




    @Override
    public final void onDestroy() {
        super.onDestroy();
        int[] textures = new int[1];
        textures[0] = secondInputTexture;
        GLES20.glDeleteTextures(1, textures, 0);
        // Resetting to -1 makes the next upload create a fresh texture instead of reusing the
        // deleted name.
        secondInputTexture = -1;
    }
	
    @Override
    protected void onDrawArraysPre() {
        // super drains the runOnDraw queue first, so an upload queued since the last frame has
        // already set secondInputTexture before it is bound here.
        super.onDrawArraysPre();
        // Bind the second texture to texture unit 3
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondInputTexture);
        GLES20.glUniform1i(texture2Location, 3);
    }
    
    @Override
    public void onInitialized() {
        super.onInitialized();
        // The uniform can only be looked up once the program exists, which is why a bitmap stored
        // earlier is queued again here.
        texture2Location = GLES20.glGetUniformLocation(getProgramId(), "inputImageTexture2");
        if(mBitmap != null) {
            setBitmap(mBitmap);
        }
    }

    /**
     * Creates the texture only when none exists; if one is already there, the new bitmap's size is
     * recorded but its pixels are not uploaded. It checks for neither a null nor a recycled
     * bitmap.
     */
    public final void setBitmap(final Bitmap bitmap) {
        mBitmap = bitmap;
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (secondInputTexture == -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    secondInputTexture = OpenGlUtils.loadBitmapTexture(bitmap, -1, false);
                }
            }
        });
    }
}
