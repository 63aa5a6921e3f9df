/*
 * Renders a camera preview or a bitmap through a GPU filter chain on a GLSurfaceView, and can read
 * the finished frame back as a Bitmap. Camera frames, filter swaps, bitmap uploads, zoom changes
 * and texture deletion are queued as runnables from any thread, and onDrawFrame runs them on the
 * GL thread before drawing. onDrawFrame then routes the input texture by renderMode: straight to
 * the screen, through one offscreen framebuffer per intermediate filter of a group, or through a
 * pass-through filter. onSurfaceCreated must run before onSurfaceChanged, which sizes the output
 * and the framebuffers; adjustVertices and adjustZoom rewrite the shared vertex buffers that the
 * draws read.
 */
package com.meltavex.filter.gpuimage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.meltavex.filter.gpuimage.util.TextureRotationUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@SuppressLint({"WrongCall"})
@TargetApi(11)
public class GPUImageRendererOld
  implements Camera.PreviewCallback, GLSurfaceView.Renderer
{
  // Texture coordinates for the quarter-turn rotations, chosen by setRotation; each holds four (s,
  // t) pairs, one per quad corner.
  private static final float[] TEXTURE_ROTATED_90;
  private static final float[] TEXTURE_ROTATED_180;
  private static final float[] TEXTURE_ROTATED_270;
  // Full-screen quad as four (x, y) corners in strip order; adjustVertices and adjustZoom write
  // scaled copies of it into glCubeBuffer rather than changing it.
  public static final float[] CUBE_VERTICES;
  private static float[] bottomUpVertices;
  public static final float[] DEFAULT_CUBE_VERTICES;
  static float[] flippedCubeVertices;
  private static float[] defaultTextureCoords;
  private static Context context;
  private static GPUImageRendererOld$OnFiltCompletedListener completedListener;
  private static float[] unusedVertices;
  private static int unusedTextureId;
  private GPUImageFilterOld defaultFilter;
  private GPUImageFilterOld passThroughFilter;
  // Selects the onDrawFrame branch: 1 draws the input directly, 2 runs the filter through
  // framebuffers, 3 passes a texture through a plain filter; it starts at 2.
  private int renderMode = 2;
  private static int MODE_FILTER;
  private static int MODE_GROUP;
  private static int MODE_PASS_THROUGH;
  // Index-aligned pairs: framebuffers[k] has frameTextures[k] as its color attachment, and
  // initFramebuffers makes one pair per intermediate pass.
  private int[] framebuffers;
  private int[] frameTextures;
  // Texture the next pass reads; it starts as textureId and moves to frameTextures[k] after each
  // pass that produced textures.
  private int currentTexture = -1;
  // When captureRequested is set, onDrawFrame reads the drawn frame into capturedBitmap and then
  // runs captureCallback, both on the GL thread.
  public static boolean captureRequested;
  public static Runnable captureCallback;
  public static Bitmap capturedBitmap;
  public int outputWidth;
  public int outputHeight;
  int mImageWidth;
  int mImageHeight;
  private int frameCounter;
  // Direct, native-order buffers, as GL vertex pointers need; each holds eight floats.
  final FloatBuffer glCubeBuffer;
  final FloatBuffer glFlippedTextureBuffer;
  final FloatBuffer glFlippedCubeBuffer;
  private final FloatBuffer glBottomUpBuffer;
  private final FloatBuffer glTextureBuffer;
  private final FloatBuffer glRotatedBuffer;
  IntBuffer rgbaBuffer;
  GPUImageFilterOld filter;
  int textureId = -1;
  SurfaceTexture mSurfaceTexture = null;
  // Hands work from other threads to the GL thread; every access is synchronized on the queue
  // itself.
  private final Queue<Runnable> runOnDraw;
  // Static, so one setting is shared by all renderers; when true adjustVertices leaves the quad
  // unscaled.
  static boolean keepAspectRatio = true;
  float zoom = 1.0F;
  // Last values applied by setRotation; adjustVertices reads rotation to swap output width and
  // height.
  Rotation rotation;
  public boolean flipHorizontal;
  public boolean flipVertical;
  public static final Object lock;

  private void setRenderMode(int mode)
  {
    this.renderMode = mode;
  }

  private void syncCurrentTexture()
  {
    this.currentTexture = this.textureId;
  }

  public GPUImageRendererOld(GPUImageFilterOld filter)
  {
    this.filter = filter;
    this.runOnDraw = new LinkedList();
    // 32 bytes is eight 4-byte floats: one (x, y) pair for each of four corners.
    this.glCubeBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.glCubeBuffer.put(CUBE_VERTICES).position(0);
    this.glBottomUpBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.glBottomUpBuffer.put(bottomUpVertices).position(0);
    this.glTextureBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    // setRotation writes only glTextureBuffer, so it can run as soon as that buffer exists; here
    // it fills it with the unrotated, unflipped coordinates.
    setRotation(Rotation.NORMAL, false, false);
    this.glFlippedTextureBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.glFlippedTextureBuffer.put(DEFAULT_CUBE_VERTICES).position(0);
    setRotation(Rotation.NORMAL, false, false);
    this.glFlippedCubeBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.glFlippedCubeBuffer.put(flippedCubeVertices).position(0);
    setRotation(Rotation.NORMAL, false, false);
    // glRotatedBuffer holds the coordinates TextureRotationUtil returns for NORMAL with the third
    // flag set; onDrawFrame uses them for the first pass of an even-length group.
    float[] arrayOfFloat = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
    this.glRotatedBuffer = ByteBuffer.allocateDirect(arrayOfFloat.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.glRotatedBuffer.put(arrayOfFloat).position(0);
    setRotation(Rotation.NORMAL, false, false);
  }

  // Same buffer setup as the other constructor, but it also stores hostContext in the static
  // context field, which onDrawFrame passes to onCreateTextures.
  public GPUImageRendererOld(GPUImageFilterOld filter, Context hostContext)
  {
    this.filter = filter;
    context = hostContext;
    this.runOnDraw = new LinkedList();
    this.glCubeBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.glCubeBuffer.put(CUBE_VERTICES).position(0);
    this.glBottomUpBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.glBottomUpBuffer.put(bottomUpVertices).position(0);
    this.glTextureBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    setRotation(Rotation.NORMAL, false, false);
    this.glFlippedTextureBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.glFlippedTextureBuffer.put(DEFAULT_CUBE_VERTICES).position(0);
    this.glFlippedCubeBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.glFlippedCubeBuffer.put(flippedCubeVertices).position(0);
    float[] arrayOfFloat = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
    this.glRotatedBuffer = ByteBuffer.allocateDirect(arrayOfFloat.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.glRotatedBuffer.put(arrayOfFloat).position(0);
    setRotation(Rotation.NORMAL, false, false);
  }

  // Swaps the filter during the next onDrawFrame: the old one is destroyed first, the new one is
  // initialized and given the current output size, and the framebuffers are rebuilt because their
  // count follows the group's filter count.
  public final void setFilter(final GPUImageFilterOld newFilter)
  {
    queueRunnable(new Runnable()
    {
      public final void run()
      {
        GPUImageFilterOld oldFilter = GPUImageRendererOld.this.filter;
        GPUImageRendererOld.this.filter = newFilter;
        if (oldFilter != null)
          oldFilter.onDestroy();
        GPUImageRendererOld.this.filter.onInit();
        GLES20.glUseProgram(GPUImageRendererOld.this.filter.program);
        GPUImageRendererOld.this.filter.onOutputSizeChanged(GPUImageRendererOld.this.outputWidth, GPUImageRendererOld.this.outputHeight);
        GPUImageRendererOld.this.initFramebuffers(GPUImageRendererOld.this.outputWidth, GPUImageRendererOld.this.outputHeight);
      }
    });
  }

  private static void setOnFiltCompletedListener(GPUImageRendererOld$OnFiltCompletedListener listener)
  {
  }

  public final void startPreview(final Camera camera)
  {
    queueRunnable(new Runnable()
    {
      public final void run()
      {
        // The texture name is generated inside the queued runnable so it is made on the GL thread;
        // with a null camera the SurfaceTexture is still created but nothing feeds it.
        int[] arrayOfInt = new int[1];
        GLES20.glGenTextures(1, arrayOfInt, 0);
        GPUImageRendererOld.this.mSurfaceTexture = new SurfaceTexture(arrayOfInt[0]);
        try
        {
          if (camera != null)
          {
            camera.setPreviewTexture(GPUImageRendererOld.this.mSurfaceTexture);
            camera.setPreviewCallback(GPUImageRendererOld.this);
            camera.startPreview();
          }
          return;
        }
        catch (IOException e)
        {
          // If setPreviewTexture fails, the callback and preview are not started; only the stack
          // trace is printed.
          e.printStackTrace();
        }
      }
    });
  }

  public void onDrawFrame(GL10 gl)
  {
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    // Runnables run while the queue lock is held, so queueRunnable from other threads waits until
    // the drain ends; work queued by a runnable itself runs in this same drain.
    synchronized (this.runOnDraw)
    {
      while (!this.runOnDraw.isEmpty())
        this.runOnDraw.poll().run();
    }
    switch (this.renderMode)
    {
    // Mode 1 draws the input straight to the screen with a default filter that is created and
    // initialized once, on first use.
    case 1:
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
      if (this.defaultFilter == null)
      {
        this.defaultFilter = new GPUImageFilterOld();
        this.defaultFilter.onInit();
      }
      this.defaultFilter.onDraw(this.textureId, this.glCubeBuffer, this.glTextureBuffer);
      break;
    // Mode 2 with a group chains the filters: each one but the last renders into its own
    // framebuffer, and the last draws the result.
    case 2:
      if ((this.filter instanceof GPUImageFilterGroupOld))
      {
        this.currentTexture = this.textureId;
        int k;
        // Trace for three filters: passes 0 and 1 render into framebuffers[0] and [1], each
        // reading the previous texture, then filter 2 reads frameTextures[1]; with one filter the
        // loop is skipped and k stays 0.
        for (k = 0; k < ((GPUImageFilterGroupOld)this.filter).getFilters().size() - 1; k++)
        {
          GPUImageFilterOld passFilter = ((GPUImageFilterGroupOld)this.filter).getFilters().get(k);
          GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[k]);
          GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
          // If onCreateTextures returns null, nothing is drawn for this pass and currentTexture
          // does not advance, so the next pass reads the same input.
          int[] arrayOfInt2 = passFilter.onCreateTextures(this.currentTexture, context);
          if (arrayOfInt2 != null)
          {
            // Example: with four filters, pass 0 samples through glRotatedBuffer and passes 1 and
            // 2 through glTextureBuffer; with three filters every pass uses glTextureBuffer.
            FloatBuffer passTextureBuffer = ((k == 0) && (((GPUImageFilterGroupOld)this.filter).getFilters().size() % 2 == 0)) ? this.glRotatedBuffer : this.glTextureBuffer;
            passFilter.onDrawWithFrameBuffers(arrayOfInt2, this.glBottomUpBuffer, passTextureBuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            this.currentTexture = this.frameTextures[k];
          }
        }
        // After the loop k equals size - 1, so this is the last filter; it draws into whatever
        // framebuffer is bound, the screen after a completed pass.
        GPUImageFilterOld lastFilter = ((GPUImageFilterGroupOld)this.filter).getFilters().get(k);
        lastFilter.onDrawWithFrameBuffers(lastFilter.onCreateTextures(this.currentTexture, context), this.glBottomUpBuffer, this.glTextureBuffer);
        // Latches the newest camera image into the SurfaceTexture's texture after this frame's
        // drawing.
        if (this.mSurfaceTexture != null)
          this.mSurfaceTexture.updateTexImage();
        break;
      }
      // A single filter renders once into framebuffers[0] and then again to the default
      // framebuffer, leaving currentTexture on the offscreen result.
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[0]);
      GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
      int[] arrayOfInt1 = this.filter.onCreateTextures(this.textureId, context);
      if (arrayOfInt1 != null)
      {
        if (!(this.filter instanceof GPUImageFilterGroupOld))
        {
          this.filter.onDrawWithFrameBuffers(arrayOfInt1, this.glFlippedCubeBuffer, this.glTextureBuffer);
          GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
          this.currentTexture = this.frameTextures[0];
          this.filter.onDrawWithFrameBuffers(arrayOfInt1, this.glFlippedCubeBuffer, this.glTextureBuffer);
        }
      }
      else
      {
        // Without textures from onCreateTextures the filter draws the input through onDraw,
        // offscreen first, then on screen with the aspect-adjusted glCubeBuffer.
        if (!(this.filter instanceof GPUImageFilterGroupOld))
        {
          this.filter.onDraw(this.textureId, this.glFlippedCubeBuffer, this.glTextureBuffer);
          GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
          this.currentTexture = this.frameTextures[0];
        }
        this.filter.onDraw(this.textureId, this.glCubeBuffer, this.glTextureBuffer);
      }
      if (this.mSurfaceTexture != null)
        this.mSurfaceTexture.updateTexImage();
      break;
    // Mode 3 draws to the screen: a group draws itself in one onDraw call, any other filter is
    // replaced by a lazily created plain filter.
    case 3:
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
      if ((this.filter instanceof GPUImageFilterGroupOld))
      {
        this.filter.onDraw(this.textureId, this.glCubeBuffer, this.glTextureBuffer);
        break;
      }
      if (this.passThroughFilter == null)
      {
        this.passThroughFilter = new GPUImageFilterOld();
        this.passThroughFilter.onInit();
      }
      // The raw input uses glCubeBuffer, which adjustVertices fits to the aspect ratio; an
      // offscreen result uses glFlippedTextureBuffer, which adjustZoom scales by zoom.
      if (this.currentTexture == this.textureId)
      {
        this.passThroughFilter.onDraw(this.currentTexture, this.glCubeBuffer, this.glTextureBuffer);
        break;
      }
      this.passThroughFilter.onDraw(this.currentTexture, this.glFlippedTextureBuffer, this.glTextureBuffer);
      break;
    default:
      break;
    }
    if (captureRequested)
    {
      // Readback happens after drawing, from the bound framebuffer: one int per RGBA pixel, e.g. a
      // 720×1280 output needs 921,600 ints.
      int[] arrayOfInt = new int[this.outputWidth * this.outputHeight];
      IntBuffer pixelBuffer = IntBuffer.wrap(arrayOfInt);
      pixelBuffer.position(0);
      gl.glReadPixels(0, 0, this.outputWidth, this.outputHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBuffer);
      Bitmap readBitmap = Bitmap.createBitmap(arrayOfInt, this.outputWidth, this.outputHeight, Bitmap.Config.ARGB_8888);
      Paint paint = new Paint();
      // Swap the red and blue channels of the RGBA pixels read back from GL
      ColorMatrix colorMatrix = new ColorMatrix();
      float[] arrayOfFloat = new float[20];
      arrayOfFloat[0] = 0.0F;
      arrayOfFloat[1] = 0.0F;
      arrayOfFloat[2] = 1.0F;
      arrayOfFloat[3] = 0.0F;
      arrayOfFloat[4] = 0.0F;
      arrayOfFloat[5] = 0.0F;
      arrayOfFloat[6] = 1.0F;
      arrayOfFloat[7] = 0.0F;
      arrayOfFloat[8] = 0.0F;
      arrayOfFloat[9] = 0.0F;
      arrayOfFloat[10] = 1.0F;
      arrayOfFloat[11] = 0.0F;
      arrayOfFloat[12] = 0.0F;
      arrayOfFloat[13] = 0.0F;
      arrayOfFloat[14] = 0.0F;
      arrayOfFloat[15] = 0.0F;
      arrayOfFloat[16] = 0.0F;
      arrayOfFloat[17] = 0.0F;
      arrayOfFloat[18] = 1.0F;
      arrayOfFloat[19] = 0.0F;
      colorMatrix.set(arrayOfFloat);
      ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
      paint.setColorFilter(colorFilter);
      // GL rows are bottom-up, so draw the bitmap flipped vertically
      Bitmap flippedBitmap = Bitmap.createBitmap(this.outputWidth, this.outputHeight, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(flippedBitmap);
      // Scaling y by -1 and drawing at top -height maps the source rows onto 0..height-1 in
      // reverse order.
      canvas.scale(1.0F, -1.0F);
      canvas.drawBitmap(readBitmap, 0.0F, -readBitmap.getHeight(), paint);
      capturedBitmap = flippedBitmap;
      // The callback runs on the GL thread, after capturedBitmap is assigned, so it can read that
      // field directly.
      captureCallback.run();
    }
  }

  // Same readback and channel conversion as the capture block in onDrawFrame, but it returns the
  // bitmap; it must run on the GL thread while the frame to read is bound.
  private Bitmap readPixelsToBitmap(GL10 gl)
  {
    int[] arrayOfInt = new int[this.outputWidth * this.outputHeight];
    IntBuffer pixelBuffer = IntBuffer.wrap(arrayOfInt);
    pixelBuffer.position(0);
    gl.glReadPixels(0, 0, this.outputWidth, this.outputHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBuffer);
    Bitmap readBitmap = Bitmap.createBitmap(arrayOfInt, this.outputWidth, this.outputHeight, Bitmap.Config.ARGB_8888);
    Paint paint = new Paint();
    paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] { 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F,
        1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F })));
    Bitmap flippedBitmap = Bitmap.createBitmap(this.outputWidth, this.outputHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(flippedBitmap);
    canvas.scale(1.0F, -1.0F);
    canvas.drawBitmap(readBitmap, 0.0F, -readBitmap.getHeight(), paint);
    return flippedBitmap;
  }

  public void onSurfaceChanged(GL10 gl, int width, int height)
  {
    this.outputWidth = width;
    this.outputHeight = height;
    GLES20.glViewport(0, 0, width, height);
    // Binding filter.program needs onInit to have built it in onSurfaceCreated, which
    // GLSurfaceView calls before this method.
    GLES20.glUseProgram(this.filter.program);
    this.filter.onOutputSizeChanged(width, height);
    // The framebuffer textures are sized to the surface, so a resize rebuilds them all.
    initFramebuffers(width, height);
  }

  // Deleting then nulling each array makes a second call do nothing.
  private void destroyFramebuffers()
  {
    if (this.frameTextures != null)
    {
      GLES20.glDeleteTextures(this.frameTextures.length, this.frameTextures, 0);
      this.frameTextures = null;
    }
    if (this.framebuffers != null)
    {
      GLES20.glDeleteFramebuffers(this.framebuffers.length, this.framebuffers, 0);
      this.framebuffers = null;
    }
  }

  final void initFramebuffers(int width, int height)
  {
    // Same deletion as destroyFramebuffers, so a rebuild after a resize or filter swap frees the
    // old objects first.
    if (this.framebuffers != null)
    {
      if (this.frameTextures != null)
      {
        GLES20.glDeleteTextures(this.frameTextures.length, this.frameTextures, 0);
        this.frameTextures = null;
      }
      if (this.framebuffers != null)
      {
        GLES20.glDeleteFramebuffers(this.framebuffers.length, this.framebuffers, 0);
        this.framebuffers = null;
      }
    }
    // One framebuffer per filter except the last, which draws to the screen; a group of 3 gets 2,
    // a group of 1 gets none. The cast requires filter to be a GPUImageFilterGroupOld.
    int i = ((GPUImageFilterGroupOld)this.filter).getFilters().size() - 1;
    this.framebuffers = new int[i];
    this.frameTextures = new int[i];
    for (int j = 0; j < i; j++)
    {
      // Generating one name at offset j fills the arrays slot by slot.
      GLES20.glGenFramebuffers(1, this.framebuffers, j);
      GLES20.glGenTextures(1, this.frameTextures, j);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.frameTextures[j]);
      // Null data allocates width×height RGBA storage without uploading pixels.
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      // A linear min filter needs no mipmaps, so the texture can be sampled as a render target.
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[j]);
      GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.frameTextures[j], 0);
      // Unbinding both leaves the default framebuffer bound, so setup does not redirect later
      // drawing.
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
  }

  public void onSurfaceCreated(GL10 gl, EGLConfig config)
  {
    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
    GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    // onInit builds the program that onSurfaceChanged and setFilter then bind.
    this.filter.onInit();
  }

  // Runs on the camera thread. rgbaBuffer is reallocated whenever the preview size outgrows it.
  public void onPreviewFrame(final byte[] data, final Camera camera)
  {
    final Camera.Size previewSize = camera.getParameters().getPreviewSize();
    // The buffer only grows: a 640×480 preview needs 307,200 ints, and a smaller preview later
    // reuses the larger buffer.
    if ((this.rgbaBuffer == null) || (this.rgbaBuffer.capacity() < previewSize.width * previewSize.height))
      this.rgbaBuffer = IntBuffer.allocate(previewSize.width * previewSize.height);
    // While any work is queued this frame is not uploaded, so preview frames never accumulate in
    // the queue faster than draws drain it.
    if (this.runOnDraw.isEmpty())
    {
      queueRunnable(new Runnable()
      {
        public final void run()
        {
          // Conversion and upload run on the GL thread, writing into rgbaBuffer's backing array;
          // the existing textureId is passed to loadTexture.
          GPUImageNativeLibrary.YUVtoRBGA(data, previewSize.width, previewSize.height, GPUImageRendererOld.this.rgbaBuffer.array());
          GPUImageRendererOld.this.textureId = OpenGlUtils.loadTexture(GPUImageRendererOld.this.rgbaBuffer, previewSize, GPUImageRendererOld.this.textureId);
          // The byte array goes back to the camera only after the conversion has read it.
          camera.addCallbackBuffer(data);
          // Only a width change triggers adjustVertices; a change in height alone keeps the old
          // vertices.
          if (GPUImageRendererOld.this.mImageWidth != previewSize.width)
          {
            GPUImageRendererOld.this.mImageWidth = previewSize.width;
            GPUImageRendererOld.this.mImageHeight = previewSize.height;
            GPUImageRendererOld.this.adjustVertices();
          }
        }
      });
      return;
    }
  }

  private void queueRunnable(Runnable runnable)
  {
    synchronized (this.runOnDraw)
    {
      this.runOnDraw.add(runnable);
      return;
    }
  }

  // Picks the base coordinates for rotation, then applies the flips; any value other than the
  // three quarter turns uses defaultTextureCoords. Example: NORMAL with flipHorizontal turns
  // {0,1,1,1,0,0,1,0} into {0,0,1,0,0,1,1,1}.
  public final void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical)
  {
    this.rotation = rotation;
    this.flipHorizontal = flipHorizontal;
    this.flipVertical = flipVertical;
    float[] arrayOfFloat;
    switch (rotation)
    {
    case ROTATION_90:
      arrayOfFloat = TEXTURE_ROTATED_90;
      break;
    case ROTATION_180:
      arrayOfFloat = TEXTURE_ROTATED_180;
      break;
    case ROTATION_270:
      arrayOfFloat = TEXTURE_ROTATED_270;
      break;
    default:
      arrayOfFloat = defaultTextureCoords;
      break;
    }
    // flipHorizontal inverts the odd-index (second) coordinate of each pair and flipVertical the
    // even-index one; when both are set, both are inverted.
    if (flipHorizontal)
    {
      float[] flipped = new float[8];
      flipped[0] = arrayOfFloat[0];
      flipped[1] = isZeroAsOne(arrayOfFloat[1]);
      flipped[2] = arrayOfFloat[2];
      flipped[3] = isZeroAsOne(arrayOfFloat[3]);
      flipped[4] = arrayOfFloat[4];
      flipped[5] = isZeroAsOne(arrayOfFloat[5]);
      flipped[6] = arrayOfFloat[6];
      flipped[7] = isZeroAsOne(arrayOfFloat[7]);
      arrayOfFloat = flipped;
    }
    float[] arrayOfFloat3;
    if (flipVertical)
    {
      float[] arrayOfFloat2 = new float[8];
      arrayOfFloat2[0] = isZeroAsOne(arrayOfFloat[0]);
      arrayOfFloat2[1] = arrayOfFloat[1];
      arrayOfFloat2[2] = isZeroAsOne(arrayOfFloat[2]);
      arrayOfFloat2[3] = arrayOfFloat[3];
      arrayOfFloat2[4] = isZeroAsOne(arrayOfFloat[4]);
      arrayOfFloat2[5] = arrayOfFloat[5];
      arrayOfFloat2[6] = isZeroAsOne(arrayOfFloat[6]);
      arrayOfFloat2[7] = arrayOfFloat[7];
      arrayOfFloat3 = arrayOfFloat2;
    }
    else
    {
      arrayOfFloat3 = arrayOfFloat;
    }
    // clear then put rewrites all eight floats, and position(0) rewinds the buffer for GL to read
    // from its start.
    this.glTextureBuffer.clear();
    this.glTextureBuffer.put(arrayOfFloat3).position(0);
  }

  // Maps 0 to 1 and anything else to 0, which equals 1 - v for the 0/1 coordinates used here.
  private static float isZeroAsOne(float value)
  {
    if (value == 0.0F)
      return 1.0F;
    return 0.0F;
  }

  // Deletion must run on the GL thread, so it is queued; textureId goes back to -1, the value it
  // starts with.
  public final void deleteInputTexture()
  {
    queueRunnable(new Runnable()
    {
      public final void run()
      {
        GLES20.glDeleteTextures(1, new int[] { GPUImageRendererOld.this.textureId }, 0);
        GPUImageRendererOld.this.textureId = -1;
      }
    });
  }

  private void setImageBitmap(Bitmap bitmap)
  {
    // Defaults recycle to true, which is passed on to loadTexture.
    setImageBitmap(bitmap, true);
  }

  public final void setImageBitmap(final Bitmap bitmap, final boolean recycle)
  {
    queueRunnable(new Runnable()
    {
      public final void run()
      {
        Bitmap paddedBitmap = null;
        // Odd-width bitmaps are padded by one transparent column before upload
        if (bitmap.getWidth() % 2 == 1)
        {
          try
          {
            paddedBitmap = Bitmap.createBitmap(1 + bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(paddedBitmap);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
          }
          catch (OutOfMemoryError e)
          {
            e.printStackTrace();
            System.gc();
          }
        }
        // The padded copy is uploaded when one was made; if its allocation failed, the original
        // odd-width bitmap is uploaded instead.
        GPUImageRendererOld.this.textureId = OpenGlUtils.loadTexture(paddedBitmap != null ? paddedBitmap : bitmap, GPUImageRendererOld.this.textureId, recycle);
        if (paddedBitmap != null)
          paddedBitmap.recycle();
        // The recorded size is the original bitmap's, not the padded one's.
        GPUImageRendererOld.this.mImageWidth = bitmap.getWidth();
        GPUImageRendererOld.this.mImageHeight = bitmap.getHeight();
        GPUImageRendererOld.this.adjustVertices();
      }
    });
  }

  // Fits the image into the output without changing its aspect ratio. Example: 1080×1920 output,
  // 640×480 image, NORMAL rotation: scale = min(1080/640, 1920/480) = 1.6875, giving 1080×810;
  // with keepAspectRatio false, width matches so y shrinks to 810/1920 = 0.421875.
  private void adjustVertices()
  {
    float f1 = this.outputWidth;
    float f2 = this.outputHeight;
    // For quarter turns the image is laid sideways, so it is fitted against the swapped output
    // dimensions.
    if ((this.rotation == Rotation.ROTATION_270) || (this.rotation == Rotation.ROTATION_90))
    {
      f1 = this.outputHeight;
      f2 = this.outputWidth;
    }
    float f3 = Math.min(f1 / this.mImageWidth, f2 / this.mImageHeight);
    // mImageWidth and mImageHeight are overwritten with the fitted size.
    this.mImageWidth = Math.round(f3 * this.mImageWidth);
    this.mImageHeight = Math.round(f3 * this.mImageHeight);
    float f4 = 1.0F;
    float f7;
    if (!keepAspectRatio)
    {
      // Only one axis is shrunk: the width if it falls short of the output, otherwise the height.
      if (this.mImageWidth != f1)
      {
        f4 = this.mImageWidth / f1;
        f7 = 1.0F;
      }
      else if (this.mImageHeight != f2)
      {
        f7 = this.mImageHeight / f2;
      }
      else
      {
        f7 = 1.0F;
      }
    }
    else
    {
      f7 = 1.0F;
    }
    // Each y is multiplied by -f7, so the quad is also flipped vertically; with keepAspectRatio
    // true both scales are 1 and only the flip remains.
    float[] arrayOfFloat1 = new float[8];
    arrayOfFloat1[0] = (f4 * CUBE_VERTICES[0]);
    arrayOfFloat1[1] = (-f7 * CUBE_VERTICES[1]);
    arrayOfFloat1[2] = (f4 * CUBE_VERTICES[2]);
    arrayOfFloat1[3] = (-f7 * CUBE_VERTICES[3]);
    arrayOfFloat1[4] = (f4 * CUBE_VERTICES[4]);
    arrayOfFloat1[5] = (-f7 * CUBE_VERTICES[5]);
    arrayOfFloat1[6] = (f4 * CUBE_VERTICES[6]);
    arrayOfFloat1[7] = (-f7 * CUBE_VERTICES[7]);
    this.glCubeBuffer.clear();
    this.glCubeBuffer.put(arrayOfFloat1).position(0);
    // Resets glFlippedTextureBuffer to the unscaled quad, dropping any zoom applied by adjustZoom.
    this.glFlippedTextureBuffer.clear();
    this.glFlippedTextureBuffer.put(DEFAULT_CUBE_VERTICES).position(0);
    float[] arrayOfFloat2 = new float[8];
    arrayOfFloat2[0] = (f4 * flippedCubeVertices[0]);
    arrayOfFloat2[1] = (-f7 * flippedCubeVertices[1]);
    arrayOfFloat2[2] = (f4 * flippedCubeVertices[2]);
    arrayOfFloat2[3] = (-f7 * flippedCubeVertices[3]);
    arrayOfFloat2[4] = (f4 * flippedCubeVertices[4]);
    arrayOfFloat2[5] = (-f7 * flippedCubeVertices[5]);
    arrayOfFloat2[6] = (f4 * flippedCubeVertices[6]);
    arrayOfFloat2[7] = (-f7 * flippedCubeVertices[7]);
    this.glFlippedCubeBuffer.clear();
    this.glFlippedCubeBuffer.put(arrayOfFloat2).position(0);
  }

  // Scales zoom by 2 - scale and rebuilds the vertices with it. Example: zoom 1 with scale 0.8
  // gives 1.2; scale 1.5 gives 0.5. A scale of 2 or more is ignored.
  private void adjustZoom(float scale)
  {
    if (scale >= 2.0F)
      return;
    this.zoom *= 2.0F - scale;
    // Results above 2 are set to 1.9, below 0.5 to 0.5.
    if (this.zoom > 2.0F)
      this.zoom = 1.9F;
    else if (this.zoom < 0.5D)
      this.zoom = 0.5F;
    // Recomputes the fit like adjustVertices, always with the branch that shrinks one axis, and
    // multiplies both scales by zoom.
    queueRunnable(new Runnable()
    {
      public final void run()
      {
        float f1 = outputWidth;
        float f2 = outputHeight;
        if ((rotation == Rotation.ROTATION_270) || (rotation == Rotation.ROTATION_90))
        {
          f1 = outputHeight;
          f2 = outputWidth;
        }
        float f3 = Math.min(f1 / mImageWidth, f2 / mImageHeight);
        mImageWidth = Math.round(f3 * mImageWidth);
        mImageHeight = Math.round(f3 * mImageHeight);
        float f6 = 1.0F;
        float f7;
        if (mImageWidth != f1)
        {
          f6 = mImageWidth / f1;
          f7 = 1.0F;
        }
        else if (mImageHeight != f2)
        {
          f7 = mImageHeight / f2;
        }
        else
        {
          f7 = 1.0F;
        }
        float f9 = f6 * zoom;
        float f10 = f7 * zoom;
        float[] arrayOfFloat1 = new float[8];
        arrayOfFloat1[0] = (f9 * GPUImageRendererOld.CUBE_VERTICES[0]);
        arrayOfFloat1[1] = (-f10 * GPUImageRendererOld.CUBE_VERTICES[1]);
        arrayOfFloat1[2] = (f9 * GPUImageRendererOld.CUBE_VERTICES[2]);
        arrayOfFloat1[3] = (-f10 * GPUImageRendererOld.CUBE_VERTICES[3]);
        arrayOfFloat1[4] = (f9 * GPUImageRendererOld.CUBE_VERTICES[4]);
        arrayOfFloat1[5] = (-f10 * GPUImageRendererOld.CUBE_VERTICES[5]);
        arrayOfFloat1[6] = (f9 * GPUImageRendererOld.CUBE_VERTICES[6]);
        arrayOfFloat1[7] = (-f10 * GPUImageRendererOld.CUBE_VERTICES[7]);
        glCubeBuffer.clear();
        glCubeBuffer.put(arrayOfFloat1).position(0);
        float[] arrayOfFloat2 = new float[8];
        // glFlippedTextureBuffer becomes the default corners times zoom, e.g. ±1.2 at zoom 1.2;
        // mode 3 draws offscreen results with it.
        arrayOfFloat2[0] = (GPUImageRendererOld.DEFAULT_CUBE_VERTICES[0] * zoom);
        arrayOfFloat2[1] = (GPUImageRendererOld.DEFAULT_CUBE_VERTICES[1] * zoom);
        arrayOfFloat2[2] = (GPUImageRendererOld.DEFAULT_CUBE_VERTICES[2] * zoom);
        arrayOfFloat2[3] = (GPUImageRendererOld.DEFAULT_CUBE_VERTICES[3] * zoom);
        arrayOfFloat2[4] = (GPUImageRendererOld.DEFAULT_CUBE_VERTICES[4] * zoom);
        arrayOfFloat2[5] = (GPUImageRendererOld.DEFAULT_CUBE_VERTICES[5] * zoom);
        arrayOfFloat2[6] = (GPUImageRendererOld.DEFAULT_CUBE_VERTICES[6] * zoom);
        arrayOfFloat2[7] = (zoom * GPUImageRendererOld.DEFAULT_CUBE_VERTICES[7]);
        glFlippedTextureBuffer.clear();
        glFlippedTextureBuffer.put(arrayOfFloat2).position(0);
      }
    });
  }

  static
  {
    TEXTURE_ROTATED_90 = new float[] { 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F };
    TEXTURE_ROTATED_180 = new float[] { 1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F };
    TEXTURE_ROTATED_270 = new float[] { 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F };
    CUBE_VERTICES = new float[] { -1.0F, 1.0F, 1.0F, 1.0F, -1.0F, -1.0F, 1.0F, -1.0F };
    bottomUpVertices = new float[] { -1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F };
    DEFAULT_CUBE_VERTICES = new float[] { -1.0F, 1.0F, 1.0F, 1.0F, -1.0F, -1.0F, 1.0F, -1.0F };
    flippedCubeVertices = new float[] { -1.0F, 1.0F, 1.0F, 1.0F, -1.0F, -1.0F, 1.0F, -1.0F };
    // Pairs with CUBE_VERTICES: t is 1 at the top corners and 0 at the bottom ones.
    defaultTextureCoords = new float[] { 0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F };
    unusedTextureId = -1;
    // These values match the case labels 1, 2 and 3 that onDrawFrame switches on.
    MODE_FILTER = 1;
    MODE_GROUP = 2;
    MODE_PASS_THROUGH = 3;
    captureRequested = false;
    lock = new Object();
  }
}
