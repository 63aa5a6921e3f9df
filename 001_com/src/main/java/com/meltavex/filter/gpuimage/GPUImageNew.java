package com.meltavex.filter.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meltavex.filter.gpuimage.interf.ISetFaceRect;
import com.meltavex.filter.gpuimage.util.FaceRgUtil;
import com.meltavex.filter.gpuimage.util.LevelRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Entry point of the new filter chain. It shows a filtered image or camera preview in a
 * GLSurfaceView through GPUImageRendererNew, and renders bitmaps off screen with the same filter,
 * either one at a time or through a renderer kept open with initRenderer.
 */
public class GPUImageNew {
	public enum ScaleType { CENTER_INSIDE, CENTER_CROP }

	/**
	 * Called on the main thread with the path of the saved picture.
	 */
	public interface OnPictureSavedListener {
		void onPictureSaved(String path);
	}

	private static final int JPEG_QUALITY = 90;

	private final Context context;
	private final GPUImageRendererNew renderer;
	private GLSurfaceView glSurfaceView;
	private GPUImageFilterNew filter;
	private Bitmap currentBitmap;
	private Rotation rotation = Rotation.NORMAL;
	private boolean flipHorizontal;
	private boolean flipVertical;
	private int imageWidth;
	private int imageHeight;
	private boolean fixedImageSize;
	private FaceRgUtil faceRgUtil;
	private String outputPath;

	private PixelBuffer offscreenBuffer;
	private GPUImageRendererNew offscreenRenderer;

	public GPUImageNew(final Context context) {
		this.context = context;
		this.filter = new GPUImageFilterNew();
		this.renderer = new GPUImageRendererNew(filter);
	}

	/**
	 * The view shows this instance's image or camera preview. It is drawn on request until a
	 * camera is set up.
	 */
	public final void setGLSurfaceView(final GLSurfaceView view) {
		glSurfaceView = view;
		glSurfaceView.setEGLContextClientVersion(2);
		glSurfaceView.setRenderer(renderer);
		glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		glSurfaceView.requestRender();
	}

	private void requestRender() {
		if (glSurfaceView != null) {
			glSurfaceView.requestRender();
		}
	}

	public final void refreshRender() {
		requestRender();
	}

	public final void setFilter(final GPUImageFilterNew filter) {
		this.filter = filter != null ? filter : new GPUImageFilterNew();
		if (offscreenRenderer != null) {
			offscreenRenderer.setFilter(this.filter);
		} else {
			renderer.setFilter(this.filter);
		}
		requestRender();
	}

	/**
	 * The filter an off-screen instance starts from, such as the blur used for still frames.
	 */
	public final void setBaseFilter(final GPUImageFilterNew filter) {
		setFilter(filter);
	}

	public final void setImage(final Bitmap bitmap) {
		currentBitmap = bitmap;
		renderer.setImageBitmap(bitmap, false);
		requestRender();
	}

	public final void setImage(final File file) {
		if (file == null || !file.exists()) {
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap != null) {
			setImage(bitmap);
		}
	}

	public final void setImage(final Uri uri) {
		if (uri == null) {
			return;
		}
		InputStream input = null;
		try {
			if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
				setImage(new File(uri.getPath()));
				return;
			}
			input = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			if (bitmap != null) {
				setImage(bitmap);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Drops the shown image and its texture.
	 */
	public final void deleteImage() {
		currentBitmap = null;
		renderer.deleteOutputTexture();
		requestRender();
	}

	/**
	 * The picture is redrawn when the view changes its shape, so it is fitted to the new size.
	 */
	public final void onRatioChanged() {
		if (currentBitmap != null && !currentBitmap.isRecycled()) {
			renderer.setImageBitmap(currentBitmap, false);
		}
		requestRender();
	}

	/**
	 * Degrees clockwise; anything but 90, 180 and 270 means no rotation.
	 */
	public final GPUImageRendererNew getRenderer() {
		return renderer;
	}

	public final void setRotate(final int degrees) {
		rotation = toRotation(degrees);
		renderer.setRotationAndFlip(rotation, flipHorizontal, flipVertical);
		if (offscreenRenderer != null) {
			offscreenRenderer.setRotationAndFlip(rotation, flipHorizontal, flipVertical);
		}
		requestRender();
	}

	private static Rotation toRotation(int degrees) {
		switch ((degrees % 360 + 360) % 360) {
			case 90:
				return Rotation.ROTATION_90;
			case 180:
				return Rotation.ROTATION_180;
			case 270:
				return Rotation.ROTATION_270;
			default:
				return Rotation.NORMAL;
		}
	}

	/**
	 * Output size of the off-screen renders. With fixedSize they render at this size whatever the
	 * bitmap's size; otherwise the size is only the default for renderBitmap without a size.
	 */
	public final void setImageSize(final int width, final int height, final boolean fixedSize) {
		imageWidth = width;
		imageHeight = height;
		fixedImageSize = fixedSize;
	}

	// ---- camera preview ----

	public final FaceRgUtil getFaceRgUtil() {
		if (faceRgUtil == null) {
			faceRgUtil = new FaceRgUtil(context);
			renderer.setFaceRgUtil(faceRgUtil);
		}
		return faceRgUtil;
	}

	public final void setFaceRectListener(final ISetFaceRect listener) {
		renderer.setFaceRectSetter(listener);
	}

	public final void setFaceDetectionEnabled(final boolean enabled) {
		getFaceRgUtil().setProcessEnabled(enabled);
		renderer.setFaceTuningEnabled(enabled);
	}

	/**
	 * Feeds the camera's preview frames through the filter. The flips are given as the camera
	 * reports them; the renderer swaps them for the sideways sensor.
	 */
	public final void setUpCamera(final Camera camera, final int degrees, final boolean flipHorizontal,
			final boolean flipVertical) {
		this.rotation = toRotation(degrees);
		this.flipHorizontal = flipHorizontal;
		this.flipVertical = flipVertical;
		getFaceRgUtil();
		renderer.setRotationFlipSwapped(rotation, flipHorizontal, flipVertical);
		renderer.setRunning(true);
		renderer.startCameraPreview(camera);
		if (glSurfaceView != null) {
			glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		}
	}

	/**
	 * Stops taking preview frames and drops the last one.
	 */
	public final void detachCamera() {
		renderer.setRunning(false);
		renderer.deleteOutputTexture();
		requestRender();
	}

	/**
	 * Stops continuous drawing. With skipFrames the frames arriving meanwhile are dropped, as
	 * while a camera is being switched.
	 */
	public final void pauseRender(final boolean skipFrames) {
		if (skipFrames) {
			renderer.setChangingCamera(true);
		}
		if (glSurfaceView != null) {
			glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		}
	}

	public final void resumeRender(final boolean skipFrames) {
		if (skipFrames) {
			renderer.setChangingCamera(false);
		}
		if (glSurfaceView != null) {
			glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		}
	}

	public final void pauseRendering(final boolean skipFrames) {
		pauseRender(skipFrames);
	}

	public final void resumeRendering(final boolean skipFrames) {
		resumeRender(skipFrames);
	}

	/**
	 * Drops queued frames and the current frame texture, and restarts the recorded-frame count.
	 */
	public final void clearCache() {
		renderer.clearRunOnDraw();
		renderer.deleteOutputTexture();
		GPUImageRendererNew.resetRecordedFrameCount();
	}

	// ---- off-screen rendering ----

	/**
	 * The image set last, with the current filter applied.
	 */
	public final Bitmap getBitmapWithFilterApplied() {
		return getBitmapWithFilterApplied(currentBitmap);
	}

	public final Bitmap getFilteredBitmap() {
		return getBitmapWithFilterApplied(currentBitmap);
	}

	public final Bitmap applyFilter(final Bitmap bitmap) {
		return getBitmapWithFilterApplied(bitmap);
	}

	public final Bitmap getBitmapWithFilterApplied(final Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		int width = fixedImageSize && imageWidth > 0 ? imageWidth : bitmap.getWidth();
		int height = fixedImageSize && imageHeight > 0 ? imageHeight : bitmap.getHeight();
		return renderOnce(bitmap, width, height, flipHorizontal, flipVertical);
	}

	/**
	 * Renders through the renderer opened by initRenderer, or once at the bitmap's size when none
	 * is open.
	 */
	public final Bitmap renderBitmap(final Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		if (offscreenRenderer == null) {
			return getBitmapWithFilterApplied(bitmap);
		}
		offscreenRenderer.setImageBitmap(bitmap, false);
		return offscreenBuffer.getBitmap();
	}

	public final Bitmap renderBitmap(final Bitmap bitmap, final int width, final int height,
			final boolean flipHorizontal, final boolean flipVertical) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		return renderOnce(bitmap, width, height, flipHorizontal, flipVertical);
	}

	/**
	 * Opens an off-screen renderer of the given size on the calling thread; renderBitmap then
	 * reuses it until releaseRenderer. faceTuning applies the face parameters to each frame.
	 */
	public final void initRenderer(final int width, final int height, final boolean faceTuning) {
		releaseRenderer();
		releaseFilterFromScreen();
		offscreenRenderer = new GPUImageRendererNew(filter);
		offscreenRenderer.setRotationAndFlip(rotation, flipHorizontal, flipVertical);
		offscreenRenderer.setFaceTuningEnabled(faceTuning);
		if (faceTuning) {
			offscreenRenderer.setFaceRgUtil(getFaceRgUtil());
		}
		offscreenBuffer = new PixelBuffer(width, height);
		offscreenBuffer.setRenderer(offscreenRenderer);
	}

	public final void releaseRenderer() {
		boolean wasOpen = offscreenRenderer != null;
		if (wasOpen) {
			filter.destroy();
			offscreenRenderer = null;
		}
		if (offscreenBuffer != null) {
			offscreenBuffer.destroy();
			offscreenBuffer = null;
		}
		if (wasOpen) {
			restoreFilterOnScreen();
		}
	}

	private Bitmap renderOnce(final Bitmap bitmap, final int width, final int height,
			final boolean flipHorizontal, final boolean flipVertical) {
		if (offscreenRenderer != null) {
			// The filter's programs live in the open off-screen context.
			offscreenRenderer.setImageBitmap(bitmap, false);
			return offscreenBuffer.getBitmap();
		}
		releaseFilterFromScreen();
		GPUImageRendererNew oneShot = new GPUImageRendererNew(filter);
		oneShot.setRotationAndFlip(rotation, flipHorizontal, flipVertical);
		PixelBuffer buffer = new PixelBuffer(width, height);
		try {
			buffer.setRenderer(oneShot);
			oneShot.setImageBitmap(bitmap, false);
			return buffer.getBitmap();
		} finally {
			filter.destroy();
			buffer.destroy();
			restoreFilterOnScreen();
		}
	}

	/**
	 * A filter's programs belong to one GL context. While it renders off screen the view shows a
	 * plain filter; the swap is waited for (at most a second) so the two contexts never use the
	 * filter at once.
	 */
	private void releaseFilterFromScreen() {
		if (glSurfaceView == null) {
			return;
		}
		final CountDownLatch swapped = new CountDownLatch(1);
		renderer.setFilter(new GPUImageFilterNew());
		renderer.runOnDraw(new LevelRunnable(1) {
			@Override
			public void run() {
				swapped.countDown();
			}
		});
		glSurfaceView.requestRender();
		try {
			swapped.await(1, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void restoreFilterOnScreen() {
		if (glSurfaceView == null) {
			return;
		}
		renderer.setFilter(filter);
		glSurfaceView.requestRender();
	}

	// ---- saving ----

	public final void saveImage(final Bitmap bitmap, final String path) {
		saveFiltered(bitmap, path);
	}

	public final void saveFilteredImage(final Bitmap bitmap, final String path) {
		saveFiltered(bitmap, path);
	}

	public final void saveFilteredBitmap(final Bitmap bitmap, final String path) {
		saveFiltered(bitmap, path);
	}

	/**
	 * Filters the bitmap and writes it as a JPEG; returns false when nothing could be written.
	 */
	private boolean saveFiltered(final Bitmap bitmap, final String path) {
		Bitmap filtered = getBitmapWithFilterApplied(bitmap);
		if (filtered == null || TextUtils.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			boolean written = filtered.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
			if (written) {
				outputPath = file.getAbsolutePath();
			}
			return written;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			filtered.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Saves the current image, filtered, as fileName inside the folder folderPath (the app's cache
	 * folder when empty), on a worker thread. The listener hears the saved path on the main
	 * thread.
	 */
	public final void saveImage(final String fileName, final String folderPath,
			final OnPictureSavedListener listener) {
		final Bitmap source = currentBitmap;
		new Thread(new Runnable() {
			@Override
			public void run() {
				File folder = TextUtils.isEmpty(folderPath) ? context.getCacheDir() : new File(folderPath);
				final String path = new File(folder, fileName).getAbsolutePath();
				final boolean saved = saveFiltered(source, path);
				if (listener != null && saved) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							listener.onPictureSaved(path);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Path of the picture saved last, or null.
	 */
	public final String getOutputPath() {
		return outputPath;
	}

	public final void release() {
		releaseRenderer();
		renderer.setRunning(false);
		if (faceRgUtil != null) {
			faceRgUtil.release();
			faceRgUtil = null;
		}
		currentBitmap = null;
	}
}
