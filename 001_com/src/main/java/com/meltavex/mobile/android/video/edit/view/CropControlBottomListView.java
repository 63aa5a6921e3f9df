/*
 * Horizontal list that shows video frames through a CropShowFrameAdapter, sized so that 17 frames
 * fill the portrait screen width minus 42dp. The list is clipped to a rounded rectangle that is
 * rebuilt whenever its size changes. Once attached, it installs a scroll listener that reports to
 * its parent as ITranslateData. The parent stores the offset back through setScrollOffset, and
 * setFrames applies it when a new frame list arrives.
 */
package com.meltavex.mobile.android.video.edit.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;

public class CropControlBottomListView extends HListView implements ITranslateData {
    private ArrayList<String> frameList = new ArrayList<String>();

    private CropShowFrameAdapter adapter;

    private int canvasWidth = 0;

    /**
     * Number of frame slots across the visible width.
     */
    private int num = 17;

    private long frameWidth = 0;

    private Paint mPaint;

    private int scrollOffset = 0;

    private RectF frameRect = new RectF();

    private Path mPath = new Path();

    public CropControlBottomListView(Context context) {
        super(context);
        init();
    }

    public CropControlBottomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropControlBottomListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (canvasWidth == 0) {
            canvasWidth = Variables.screenWidthForPortrait - dpToPx(42);
            StringBuilder sb = new StringBuilder();
            sb.append("CropControlTopView mCanvasWidth   ").append(canvasWidth);
            // Truncating division, e.g. 1080 px screen at density 3: (1080 − 126) / 17 = 56.1,
            // stored as 56.
            frameWidth = (long) ((double) canvasWidth / num);
        }
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#0f0f0f"));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(dpToPx(4));

        // The context must be an Activity, or this cast throws.
        adapter = new CropShowFrameAdapter((Activity) getContext());
        if (adapter != null) {
            adapter.setWidth((int) frameWidth);
            adapter.notifyDataSetChanged();
        }
        setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Deferred until the view is attached, so the layout params and parent exist; the parent
        // must use FrameLayout.LayoutParams and implement ITranslateData.
        post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
                lp.topMargin = dpToPx(2);
                requestLayout();

                HListViewScrollListener scrollListener = new HListViewScrollListener();
                scrollListener.setTranslateData((ITranslateData) getParent());
                setOnScrollListener(scrollListener);
            }
        });
    }

    public final void setFrames(ArrayList<String> frames) {
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        this.frameList.clear();
        this.frameList.addAll(frames);
        if (adapter != null) {
            adapter.notifyDataSetInvalidated();
            adapter.setFrameList(this.frameList);
            adapter.notifyDataSetChanged();
            // A stored offset is reapplied only when positive.
            if (this.scrollOffset > 0) {
                smoothScrollByOffset(this.scrollOffset);
            }
        }
    }

    public final long getFrameWidth() {
        return this.frameWidth;
    }

    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp, this.getResources().getDisplayMetrics());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Children are drawn only inside the rounded path built in onSizeChanged.
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is reset first so that rounded rectangles from earlier sizes do not add up.
        mPath.reset();
        frameRect.set(0, 0, w, h);
        mPath.addRoundRect(frameRect, dpToPx(2), dpToPx(2), Path.Direction.CW);
    }

    public void setLastFrameWidth(long lastFrame) {
        if (adapter != null) {
            // The width is narrowed to int for the adapter.
            adapter.setLastFrameWidth((int) lastFrame);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setScrollOffset(int x) {
        // Only stored here; it takes effect on the next setFrames call.
        scrollOffset = x;
    }
}
