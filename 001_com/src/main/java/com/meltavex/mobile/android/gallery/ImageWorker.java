/*
 * Loads gallery thumbnails and video frames into ImageViews off the UI thread, using a shared
 * memory cache and correcting orientation from EXIF data. loadImage checks the
 * RecyclingImageLoader cache first and shows a hit at once. On a miss it puts an AsyncDrawable
 * placeholder into the view; the placeholder holds a weak reference to a new BitmapWorkerTask, so
 * the view itself records which task owns it. The task waits while work is paused, decodes through
 * decodeItem and caches the result. onPostExecute applies the result only if the view still points
 * at that same task, and setPauseWork and setExitTasksEarly steer every running task through
 * mPauseWorkLock.
 */
package com.meltavex.mobile.android.gallery;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.drawable.RecyclingBitmapDrawable;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class ImageWorker {
	private int thumbnailKind;
	private static final String TAG = "ImageWorker";
	protected ImageWorker(BaseActivity activity) {
		this.activity = activity;
		mResources = activity.getResources();
		// Small portrait screens (at most 480x800) use the smaller MICRO_KIND thumbnails; larger
		// screens use MINI_KIND.
		if(Variables.screenHeightForPortrait <= 800 && Variables.screenWidthForPortrait <= 480) {
			thumbnailKind = MediaStore.Images.Thumbnails.MICRO_KIND;
		} else {
			thumbnailKind = MediaStore.Images.Thumbnails.MINI_KIND;
		}
		// Field initializers run before the constructor body, so the starting value of 100 acts as
		// a floor here. Otherwise the width is one cell of a three-column grid: for example, 720
		// px wide with 4 dp equal to 8 px gives (720 - 8) / 3 = 237.
		mImageWidth = Math.max(mImageWidth, (Variables.screenWidthForPortrait - Methods.dipToPx(4)) / 3);
		// One placeholder bitmap is shared by every AsyncDrawable and by every loaded view's
		// background.
		mLoadingBitmap = BitmapFactory.decodeResource(mResources, R.drawable.pic_default);
	}
	
	BaseActivity activity;
	Resources mResources;
	private int mImageWidth = 100;
	// Creating Bitmap object in request progress
    Bitmap mLoadingBitmap;

    /**
     * Decodes the item's bitmap, from the media thumbnail cache if requested,
     * otherwise from the file itself. Shows a toast if decoding fails.
     */
    private Bitmap decodeItem(GalleryItem item, boolean isThumbnail) {
    	Bitmap bitmap = null;
        try {
            // The media store lookup uses the item id, not its path.
            if (isThumbnail) { // get from thumbnail cache
                    bitmap = MediaStore.Images.Thumbnails.getThumbnail(RenrenApplication.getContext().getContentResolver(),
                            item.getId(),
                            thumbnailKind,
                            null);
            }
            Methods.log("isThumbnail=" + isThumbnail);
            // This is reached when no thumbnail was asked for or the thumbnail lookup gave null.
            // Videos get a frame from the file, and images are decoded bounded by mImageWidth on
            // both sides.
            if (bitmap == null) {  
                if (item.isVideo()) 
                    bitmap = ThumbnailUtils.createVideoThumbnail(item.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
                else 
                    bitmap = ImageUtil.decodeFile(item.getPath(), mImageWidth, mImageWidth);    
            }
        } catch(Exception e){
        	e.printStackTrace();	
        	Methods.logException(e);
        	Methods.showToast(RenrenApplication.getContext().getString(R.string.global_oocurredoom), false);
        }catch (OutOfMemoryError e){
        	e.printStackTrace();
        	Methods.logException(e);
        	Methods.showToast(RenrenApplication.getContext().getString(R.string.global_oocurredoom), false);
        }
        
        return bitmap;
    }
	

    /**
     * Called when the processing is complete and the final drawable should be
     * set on the ImageView.
     * 
     * @param imageView
     * @param drawable
     */
    private void applyLoadedDrawable(ImageView imageView, RelativeLayout layout, BitmapDrawable drawable, GalleryItem item) {
        // The view is reset to centre-crop before any rotation is applied, so a recycled view
        // cannot keep the matrix of the item it showed before.
        Matrix matrix = computeMatrix(item.getPath(), drawable.getBitmap());
        imageView.setImageMatrix(null);
        imageView.setScaleType(ScaleType.CENTER_CROP);
        // The loading bitmap sits behind the image and shows wherever the decoded image does not
        // cover the cell.
        imageView.setBackgroundDrawable(new BitmapDrawable(mResources, mLoadingBitmap));
        if(matrix!= null && !matrix.isIdentity()) {
        	imageView.setScaleType(ScaleType.MATRIX);
        	imageView.setImageMatrix(matrix);
        }
        if (layout != null) {
            // The layout is the video marker: it is shown only for video items.
            layout.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        }
        imageView.setImageDrawable(drawable);
    }
    
    /**
     * Returns false when the view already owns a task for an equal item, so no duplicate work
     * starts. A task for a different item, or for none, is cancelled with interruption, and a new
     * one may start.
     */
    private static boolean shouldStartTask(GalleryItem item, ImageView imageView){
    	BitmapWorkerTask task = getTaskFromView(imageView);
    	if(task != null){
    		final GalleryItem currItem = task.item;
    		if(currItem == null || !(currItem.equals(item))) {
    			task.cancel(true);
    		} else
    			return false;
    	}
    	return true;
    }
    
    /**
     * Returns null for an empty path, a null bitmap, an EXIF read failure, or an orientation with
     * no case below. The caller then falls back to centre-crop.
     */
    static Matrix computeMatrix(final String filePath, final Bitmap bitmap) {
    	if(TextUtils.isEmpty(filePath))
    		return null;
    	try{
    		if(bitmap == null)
    			return null;
    		ExifInterface exif = new ExifInterface(filePath);
    		
        	Matrix matrix = null;
        	int orientationValue = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        	// This is the side of one square grid cell, the same formula as mImageWidth without
        	// the 100 floor.
        	int photoRealWidth = (Variables.screenWidthForPortrait - Methods.dipToPx(4)) / 3;
        	
        	int halfWidth = photoRealWidth >> 1;
        	float scale = 1.0f;
        	int bmWidth = bitmap.getWidth();
        	int bmHeight = bitmap.getHeight();
        	
        	// Both sides are multiplied by the same cell width, so this compares width with
        	// height. The scale makes the shorter side fill the cell: a 512x384 bitmap in a 237 px
        	// cell gives 237/384 ≈ 0.617, which is about 316x237.
        	if (bmWidth * photoRealWidth > photoRealWidth * bmHeight) {// width > height
    			scale = ((float) photoRealWidth) / bmHeight;
        	} else {
        		scale = ((float) photoRealWidth) / bmWidth;
        	}
        
        	// mirror - vertical
            switch (orientationValue) {
    		case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
    			matrix = new Matrix();
    			// preScale runs before the translate, so the scaled image is mirrored into
    			// negative x and then shifted right by one cell width.
    			matrix.setTranslate(photoRealWidth, 0);
    			matrix.preScale(-scale, scale);
    			break;
    		// mirror - horizontal
    		case ExifInterface.ORIENTATION_FLIP_VERTICAL:
    			matrix = new Matrix();
    			// The same approach applies vertically: the image is mirrored into negative y and
    			// then moved down by one cell height.
    			matrix.setTranslate(0, photoRealWidth);
    			matrix.preScale(scale, -scale);
    			break;
    		// rotate 90 clockwise
    		case ExifInterface.ORIENTATION_ROTATE_90:
    			matrix = new Matrix();
    			matrix.setScale(scale, scale);
    			// The rotation pivots on the cell centre, so the turned image stays within the
    			// square cell.
    			matrix.postRotate(90f,halfWidth, halfWidth);
    			matrix.postTranslate(halfWidth - halfWidth, halfWidth - halfWidth);
    			break;
    		// rotate 180
    		case ExifInterface.ORIENTATION_ROTATE_180:
    			matrix = new Matrix();
    			matrix.setScale(scale, scale);
    			matrix.postRotate(180f, halfWidth, halfWidth);
    			break;
    		case ExifInterface.ORIENTATION_TRANSPOSE:
    			matrix = new Matrix();
    			// Transpose is done as a vertical mirror followed by a 90-degree turn about the
    			// origin.
    			matrix.setScale(scale, -scale);
    			matrix.postRotate(90f);
    			break;
    		// rotate 270
    		case ExifInterface.ORIENTATION_ROTATE_270:
    			matrix = new Matrix();
    			matrix.setScale(scale,scale);
    			matrix.postRotate(270f, halfWidth , halfWidth);
    			matrix.postTranslate(halfWidth - halfWidth, halfWidth - halfWidth);
    			break;
    		case ExifInterface.ORIENTATION_UNDEFINED:
    		default:
    		}
            return matrix;	
    	} catch (IOException e) {
    		e.printStackTrace();
    		Methods.logException(e);
    	}
    	return null;
    }

    /**
     * Returns the task attached to the given view's drawable, or null if there
     * is none.
     */
    static BitmapWorkerTask getTaskFromView(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            // Only the placeholder carries a task. Once the final drawable is set, the view
            // reports no task, and any stale task stops counting as attached.
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    private static void checkViewId(ImageView imageView, String add) {
        if (imageView != null) {
            imageView.getId();
        }
    }

    /**
     * AsyncTask that handles view, decoding.
     */
    class BitmapWorkerTask extends AsyncTask{
        /**
         * A weak reference means a pending task does not keep a scrolled-away view alive.
         */
        private final WeakReference<ImageView> imageViewReference;
        
        /**
         * Set on the background thread in loadBitmap and read later in onPostExecute.
         */
        private RelativeLayout layout;

        private ImageWorker worker;
        GalleryItem item;
        public BitmapWorkerTask(ImageWorker worker, ImageView imageView) {
        	this.worker = worker;
            imageViewReference = new WeakReference<ImageView>(imageView);
        }


        /**
         * Returns the image view only while this task is still the one
         * attached to it.
         */
        private ImageView getAttachedImageView() {
            final ImageView imageView = imageViewReference.get();
            final BitmapWorkerTask bitmapWorkerTask = getTaskFromView(imageView);
            // The identity check matters because a recycled view may now hold a newer task's
            // placeholder, and then this task's result must be dropped.
            if (this == bitmapWorkerTask) {
                return imageView;
            }
            return null;
        }
        
        @Override
        protected void onPostExecute(Object param) {
            BitmapDrawable drawable = (BitmapDrawable) param; 
        	ImageView imageView = getAttachedImageView();
            // Results are discarded after cancellation or an early-exit request. A null view means
            // the view was reused for another item.
            if (isCancelled() || worker.mExitTasksEarly) {
            	drawable = null;
            }
            if(drawable != null && imageView != null) {
            	 worker.applyLoadedDrawable(imageView, layout,  drawable, item);	 
            }
        }
        
        @Override
        protected void onCancelled(Object param) {
            super.onCancelled((BitmapDrawable)param);
            // Wakes every task waiting in the pause loop, so a cancelled one rechecks isCancelled
            // and leaves instead of waiting for a resume.
            synchronized (worker.mPauseWorkLock) {
            	worker.mPauseWorkLock.notifyAll();
            }
        }
        
        @Override
        protected Object doInBackground(Object[] params) {
            BitmapDrawable drawable = loadBitmap(params);
            return drawable;
        }
        
        /**
         * Runs in background: takes the gallery item, the video marker layout
         * and the thumbnail flag from the params, decodes the bitmap and puts
         * the result into the memory cache.
         */
        private BitmapDrawable loadBitmap(Object[] params) {
            item = (GalleryItem) params[0];
            final String filename = item.getPath();
            // The params order is set by loadImage: item, video marker layout, thumbnail flag.
            layout = (RelativeLayout) params[1];
            boolean isThumbnail = (Boolean) params[2];
            // Wait here if work is paused and the task is not cancelled
            synchronized (worker.mPauseWorkLock) {
                // The loop rechecks after each wake-up. cancel(true) interrupts the wait, and the
                // catch below falls back here, where isCancelled is then true.
                while (worker.mPauseWork && !isCancelled()) {
                    try {
                    	worker.mPauseWorkLock.wait();
                    } catch (InterruptedException e) {
                    	e.printStackTrace();
                    }
                }
            }
            final ImageView imageView = getAttachedImageView();
            boolean shouldContinue = (!worker.mExitTasksEarly && imageView != null && worker.activity != null);
            // In GalleryActivity the view id is treated as a grid position, and decoding is
            // skipped when that position has scrolled out of sight.
            if(shouldContinue && worker.activity instanceof GalleryActivity) {
            	shouldContinue = ((GalleryActivity)worker.activity).isPositionVisible(imageView.getId());
            }
            Bitmap bitmap = null;
            if (!worker.mExitTasksEarly
                    && !isCancelled()
                    && shouldContinue) {
                bitmap = decodeItem(item, isThumbnail);
            }
            RecyclingBitmapDrawable drawable = null;
            if (bitmap != null) {
                drawable = new RecyclingBitmapDrawable(worker.mResources, bitmap);
                
                drawable.setUri(item.getPath());
            }

            checkViewId(getAttachedImageView(), "put into mMemoryCache" + filename);
            // The result, which may be null when decoding was skipped or failed, is stored under
            // the file path, the same key loadImage looks up.
            RecyclingImageLoader.putCachedDrawable(filename, drawable);
            return drawable;
        }
    }
    
    /** The thumbnail of the photo at path (no video marker). */
    public final void loadImage(String path, ImageView imageView) {
        if (path == null) {
            return;
        }
        GalleryItem item = new GalleryItem();
        item.setPath(path);
        // A bare path is always loaded as a thumbnail with no video marker.
        loadImage(item, imageView, null, true);
    }

    public final void loadImage(GalleryItem item, ImageView imageView, RelativeLayout layout, boolean isThumbnail) {
        if (item == null) return;
        if (imageView == null) {
            return;
        }
        
        // The cache is keyed by file path alone, so the thumbnail flag does not separate entries.
        Drawable drawable = RecyclingImageLoader.getCachedDrawable(item.getPath());
        
        if (drawable != null) {
            // Bitmap found in memory cache
            if(imageView.getDrawable() == drawable) {
            	if (layout != null) {
            		layout.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
            	}
            } else {
            	Matrix matrix = null;
            	if(drawable instanceof BitmapDrawable) {
            		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            		// Cached bitmaps are stored unrotated, so the EXIF matrix is rebuilt on every
            		// cache hit.
            		matrix = computeMatrix(item.getPath(), bitmap);
            	}
            	if(matrix!= null && !matrix.isIdentity()) {
            		imageView.setScaleType(ScaleType.MATRIX);
            		imageView.setImageMatrix(matrix);
            		
            	} else {
            		imageView.setImageMatrix(null);
                	imageView.setScaleType(ScaleType.CENTER_CROP);
            	}
                imageView.setImageDrawable(drawable);
                if (layout != null) {
                    layout.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
                }
            }
            return;

        } 
        // On a cache miss, a task starts unless the view is already loading this same item.
        if (shouldStartTask(item, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
            AsyncDrawable asyncDrawable = new AsyncDrawable(mResources, mLoadingBitmap, task);
            // Clear the image
            imageView.setImageMatrix(null);
            imageView.setScaleType(ScaleType.CENTER_CROP);
            // The placeholder must be in the view before execution, or getAttachedImageView in the
            // task would find no owner and skip decoding.
            imageView.setImageDrawable(asyncDrawable);
            task.executeOnExecutor(AsyncTask.DUAL_THREAD_EXECUTOR, item, layout, isThumbnail);
        }
    }

    private static final int FADE_IN_TIME = 200;
    private boolean mFadeInBitmap;
	boolean mExitTasksEarly = false;
    public boolean mPauseWork = false;
    final Object mPauseWorkLock = new Object();

    public final void setExitTasksEarly(boolean exitTasksEarly) {
        mExitTasksEarly = exitTasksEarly;
        // Resuming wakes any paused tasks, so they see the exit flag and finish without decoding.
        setPauseWork(false);
    }

    /**
     * Pause any ongoing background work. This can be used as a temporary
     * measure to improve performance. For example background work could be
     * paused when a ListView or GridView is being scrolled using a
     * {@link OnScrollListener} to keep scrolling smooth.
     * <p>
     * If work is paused, be sure setPauseWork(false) is called again before your
     * fragment or activity is destroyed (for example during
     * {@link Activity#onPause()}), or there is a risk the background thread will
     * never finish.
     */
    public final void setPauseWork(boolean pauseWork) {
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            // Waiters are woken only on resume. Pausing just sets the flag, which tasks check
            // before decoding.
            if (!mPauseWork) {
            	mPauseWorkLock.notifyAll();
            }
        }
    }

    /**
     * Placeholder drawable that keeps a weak reference to its loading task.
     */
    static class AsyncDrawable extends BitmapDrawable {
        /**
         * A weak reference lets a finished or cancelled task be collected even while its
         * placeholder remains in a view.
         */
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
        }

        /**
         * @return The {@link AsyncTask}, which has been set as part of the
         *         {@link AsyncDrawable}.
         */
        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }
}
