/*
 * Shows a horizontal strip of video frame thumbnails. init derives one thumbnail width from the
 * portrait screen width and hands it to a CropShowFrameAdapter. In a posted runnable it then sets
 * a 2dp top margin and installs an HListViewScrollListener bound to the parent, which must
 * implement ITranslateData. setFrames replaces the frame paths in the adapter and then reapplies
 * any offset stored earlier through setScrollOffset.
 */
package com.meltavex.mobile.android.video.edit.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;

public class CoverSelectBottomListView extends HListView implements ITranslateData{
    private ArrayList<String> framePaths = new ArrayList<String>();
    private int canvasWidth = 0; // 画布宽度
    private int num = 20; // 帧数量
    private long pendingTimestamp;
    private CropShowFrameAdapter adapter;

    /**
     * Width in px of one thumbnail, canvasWidth / num truncated to a whole number.
     */
    private long frameWidth = 0;

    /**
     * Last offset received through setScrollOffset; setFrames scrolls by it.
     */
    private int scrollOffset = 0;

    public CoverSelectBottomListView(Context context) {
        super(context);
        init();
    }

    public CoverSelectBottomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoverSelectBottomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        final CoverSelectBottomListView listViewLayoutParams = this;
        if (canvasWidth == 0) {
            // Example: a 1080px screen at density 3 gives 1080 - 120 = 960, so frameWidth = 960 /
            // 20 = 48px.
            canvasWidth = Variables.screenWidthForPortrait - Methods.dpToPx(40);
            new StringBuilder("mCanvasWidth = ").append(canvasWidth);
            frameWidth = (long) (canvasWidth / (double) num);
        }

        // The context is cast to Activity, so the view must be created with an Activity context.
        adapter = new CropShowFrameAdapter((Activity) getContext());
        if (adapter != null) {
            adapter.setWidth((int) frameWidth);            
            adapter.notifyDataSetChanged();
        }
        setAdapter(adapter);
    	adapter.notifyDataSetChanged();
    	
        // Deferred with post because the view has no parent or layout params yet while its
        // constructor runs.
        post(new Runnable() {             
            @Override
            public void run() {
                // Assumes the parent lays this view out with FrameLayout params.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listViewLayoutParams.getLayoutParams();
                params.topMargin = Methods.dpToPx(2);
                listViewLayoutParams.requestLayout();
    	        HListViewScrollListener scrollListener = new HListViewScrollListener();
    	        // The parent must implement ITranslateData, or this cast throws
    	        // ClassCastException.
    	        scrollListener.setTranslateData((ITranslateData)listViewLayoutParams.getParent());
    	        listViewLayoutParams.setOnScrollListener(scrollListener);
            }
        });
    }

    public final void setFrames(ArrayList<String> paths) {
        // Copies the paths into the view's own list, so the adapter holds this list rather than
        // the caller's.
        this.framePaths.clear();
        framePaths.addAll(paths);
        if (adapter != null) {
            // The current data is declared invalid before the new paths are attached.
            adapter.notifyDataSetInvalidated();
            adapter.setFramePaths(framePaths);
            adapter.notifyDataSetChanged();
        	// Restores the position set through setScrollOffset whenever a new frame set arrives;
        	// zero or negative offsets are skipped.
        	if(scrollOffset > 0){
        		this.smoothScrollByOffset(scrollOffset);
        	}
        }
    }

    public final long getFrameWidth() {
        return frameWidth;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Narrows the width to int and passes it to the adapter as a separate width for the last
     * frame, then refreshes the list.
     */
    public void setLastFrameWidth(long mRemainingWidth) {
        if (adapter != null) {
            adapter.setLastFrameWidth((int) mRemainingWidth);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stores the offset; it takes effect at the next setFrames.
     */
    @Override
    public final void setScrollOffset(int offset) {
    	this.scrollOffset = offset;
    }

}
