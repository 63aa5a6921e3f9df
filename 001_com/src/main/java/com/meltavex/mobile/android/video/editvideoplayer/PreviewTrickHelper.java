/*
 * Fills three overlay bitmaps from a merge helper and posts them to the preview ImageViews. Slot 0
 * takes a static image, slot 1 a chart for a frame id, and slot 2 a frame. Each call merges only
 * the slots still flagged in needsUpdate. The posted runnable clears slot 0's flag, so the static
 * image is merged once until reset. processFrames returns at once without a merge helper, and it
 * needs setPreviewViews called first.
 */
package com.meltavex.mobile.android.video.editvideoplayer;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.video.edit.IVideoInfoMerge;
import com.meltavex.mobile.android.video.edit.VideoStampMergeHelper;

/**
 * Builds the three preview overlay bitmaps through the merge helper
 * and shows them on the preview image views.
 */
public class PreviewTrickHelper {

	private int mWidth;
	private int mHeight;
	private Bitmap[] bitmapPool = new Bitmap[4];
	Bitmap[] frames = new Bitmap[3];
	private int index = 0;
	private Bitmap blankBitmap;
	private IVideoInfoMerge mergeHelper;

	ImageView[] previewViews;
	boolean[] needsUpdate = { true, true, true };
	boolean[] frameReady = { true, true, true };

	public PreviewTrickHelper(int width, int height) {
		mWidth = width;
		mHeight = height;
		init();
	}

    /**
     * Returns a writable ARGB_8888 copy of the blank bitmap when bm is missing or recycled.
     * Otherwise it clears bm to transparent, so each merge starts from empty pixels.
     */
    private Bitmap prepareBitmap(Bitmap bm) {
		if (bm == null || bm.isRecycled()) {
			return blankBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		bm.eraseColor(0);
		return bm;
	}
    
    private void init() {
		blankBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
	}
    
    public final void setPreviewViews(ImageView... imageViews) {
		previewViews = imageViews;
    }
    
    public final void setMergeHelper(IVideoInfoMerge helper) {
    	mergeHelper = helper;
    }
    
    public final void reset() {
    	for (int i = 0; i < 3; i++) {
    		needsUpdate[i] = true;
    		frameReady[i] = true;
    	}
    	if (mergeHelper instanceof VideoStampMergeHelper) {
			((VideoStampMergeHelper) mergeHelper).reset();
		}
    }
    
    public final void processFrames(final int frameID) {
		if(mergeHelper == null)return;
    	if (needsUpdate[0]) {
    		frames[0] = prepareBitmap(bitmapPool[index++%4]);
    		frameReady[0] = mergeHelper.mergeStaticBitmap(frames[0]);
    	}
    	else {
    		frameReady[0] = false;
    	}

    	if (needsUpdate[1]) {
    		frames[1] = prepareBitmap(bitmapPool[index++%4]);
			frameReady[1] = mergeHelper.mergeChartAt(frames[1], frameID, mWidth);
    	}
    	else {
    		frameReady[1] = false;
    	}
    	
    	if (needsUpdate[2]) {
    		frames[2] = prepareBitmap(bitmapPool[index++%4]);
    		frameReady[2] = mergeHelper.mergeFrameAt(frames[2],mWidth);
    	}
    	else {
    		frameReady[2] = false;
    	}

    	// This runs later on the view's thread and reads the shared arrays at that time. It shows
    	// only slots whose merge returned true and whose bitmap is still usable.
    	previewViews[0].post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < 3; i++) {
					if (frameReady[i] && previewViews[i] != null && frames[i] != null && !frames[i].isRecycled()) {
						previewViews[i].setImageBitmap(frames[i]);
						previewViews[i].setVisibility(View.VISIBLE);
					}
				}
				
				
				needsUpdate[0] = false;  //static image 只需绘制一次
			}
		});
    }
}
