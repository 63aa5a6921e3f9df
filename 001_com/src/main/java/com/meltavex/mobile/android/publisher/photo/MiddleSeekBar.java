/*
 * Horizontal slider drawn on a Canvas whose filled segment grows outward from the midpoint of the
 * track toward the thumb, so values below the center extend left and values above extend right.
 * Touches go through onTouchEvent, which turns the x coordinate into a value with
 * updateProgressFromTouch and stores it with setProgress. setProgress clamps the value, schedules
 * a redraw and reports it to the registered listener. onDraw then paints the track and maps
 * mProgress back to pixels. The range defaults to -100..100 with center 0; setValueRange replaces
 * it and resets progress to the new midpoint.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

public class MiddleSeekBar extends View {

    private Drawable progressDrawable;
    private Drawable trackDrawable;
    private Drawable mThumbDrawable;

    private int trackHeight;
    /**
     * X position of the first touch when a parent delays the pressed state; later moves compare
     * against it and the touch slop before dragging starts.
     */
    private float downX;
    private int touchSlop;
    /**
     * True from the start of a drag until it stops; while set, each move updates progress.
     */
    private boolean dragging;
    private int mProgress;

    private static final String TAG = "MiddleSeekBar";
    private static final int DEFAULT_MIN_VALUE = -100;
    private static final int DEFAULT_MAX_VALUE = 100;
    private static final int DEFAULT_TRACK_HEIGHT = 2;
    private int minValue = DEFAULT_MIN_VALUE;
    private int maxValue = DEFAULT_MAX_VALUE;
    /**
     * Midpoint of the range, drawn at the track's horizontal center; the fill starts there.
     */
    private int centerValue=0;

    public MiddleSeekBar(Context context) {
        super(context);
        init();
    }

    public MiddleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MiddleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void drawThumbAt(int progress, Canvas canvas) {
        int xx = progress - mThumbDrawable.getIntrinsicWidth() / 2;
        int top = (getHeight() - mThumbDrawable.getIntrinsicHeight()) / 2;
        int right = xx + mThumbDrawable.getIntrinsicWidth();
        int bottom = top + mThumbDrawable.getIntrinsicHeight();

        mThumbDrawable.setBounds(xx, top, right, bottom);
        mThumbDrawable.draw(canvas);
    }

    /**
     * Walks up the ViewGroup ancestors and reports whether any of them delays child pressed state,
     * as scrolling containers do.
     */
    private boolean isParentDelayingPressedState() {
        ViewParent parent = getParent();
        while(parent != null && (parent instanceof ViewGroup)) {
            final ViewGroup group = (ViewGroup) parent;
            if (group.shouldDelayChildPressedState()) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    /**
     * Request that the parent(s) of this view temporarily disallow event
     * interception.
     */
    private void requestParentDisallowIntercept() {
        // Keeps ancestors from intercepting the rest of the gesture, so a scrolling parent cannot
        // take over the horizontal drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void startDragging() {
        dragging = true;
    }

    private void stopDragging() {
        dragging = false;

        if (listener != null){
            listener.onStopTrackingTouch2();
        }
    }

    /**
     * Loads the holo-light drawables and converts the 2dp track height to pixels; draw, measure
     * and touch code all read mThumbDrawable's intrinsic size.
     */
    private void init() {
        trackDrawable = getContext().getResources().getDrawable(R.drawable.seekbar_track_holo_light);
        progressDrawable = getContext().getResources().getDrawable(R.drawable.seekbar_progress_holo_light);
        mThumbDrawable = getContext().getResources().getDrawable(R.drawable.seekbar_thumb_holo_light);
        trackHeight = Methods.dpToPx(DEFAULT_TRACK_HEIGHT);
        mProgress = centerValue;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    /**
     * Insets the track by half a thumb width on each side so the thumb stays fully inside the view
     * at both ends.
     */
    private void drawTrack(Canvas canvas) {
        int leftOffset = mThumbDrawable.getIntrinsicWidth()/2;
        int topOffset = (getHeight() - trackHeight) / 2;
        int right = getWidth() - leftOffset;
        int bottom = topOffset + trackHeight;
        trackDrawable.setBounds(leftOffset, topOffset, right, bottom);
        trackDrawable.draw(canvas);
    }

    /**
     * Example: width 240 and thumb width 40 give leftOffset 20 and realWidth 200; x 120 gives
     * scale 0.5, and with range -100..100 progress is -100 + 0.5 * 200 = 0. Touches inside either
     * half-thumb margin clamp to scale 0 or 1.
     */
    private void updateProgressFromTouch(MotionEvent event) {
        int width = getWidth();
        int realWidth = width - mThumbDrawable.getIntrinsicWidth();
        int leftOffset = mThumbDrawable.getIntrinsicWidth()/2;
        int temp = (int) event.getX();
        float scale;
        if (temp > width-leftOffset){
            scale = 1;
        } else if (temp < leftOffset){
            scale = 0;
        } else {
            scale = (temp - leftOffset) / (float) (realWidth);
        }
        int range = maxValue - minValue;
        // The int cast truncates toward zero.
        int progress = (int) (minValue + scale * range);

        setProgress(progress, true);
    }

    /**
     * Draws the fill between the view's horizontal center and the thumb, then the thumb centered
     * on the fill's far end; at the center value the fill is empty and the thumb sits in the
     * middle.
     */
    private void drawProgressAndThumb(Canvas canvas) {
        int leftOffset = mThumbDrawable.getIntrinsicWidth()/2;
        int startX = getWidth()/2;
        int topOffset = (getHeight() - trackHeight) / 2;
        int right = getWidth()/2;;
        int bottom = topOffset + trackHeight;
        int thumbCenterX = startX;

        // The progress bar grows from the center towards the thumb
        if (mProgress < centerValue){
            // Example: width 240, leftOffset 20, range -100..100: progress -50 gives 20 + 50/100 *
            // 100 = 70, so the fill spans 70 to 120.
            startX = (int) (leftOffset + ( (float) (mProgress -minValue)/Math.abs(centerValue-minValue) * (getWidth()/2- leftOffset)));
            thumbCenterX = startX;
        } else if (mProgress>centerValue){
            // With the same sizes, progress 50 gives moveX 50/100 * 100 = 50, so the fill spans
            // 120 to 170.
            int moveX = (int) ( (float) (mProgress-centerValue)/Math.abs(maxValue-centerValue) * (getWidth()/2- leftOffset));
            right = startX+moveX;
            thumbCenterX = right;
        }

        progressDrawable.setBounds(startX, topOffset, right, bottom);
        progressDrawable.draw(canvas);

        int xx = thumbCenterX - mThumbDrawable.getIntrinsicWidth() / 2;
        int top = (getHeight() - mThumbDrawable.getIntrinsicHeight()) / 2;
        right = xx + mThumbDrawable.getIntrinsicWidth();
        bottom = top + mThumbDrawable.getIntrinsicHeight();

        mThumbDrawable.setBounds(xx, top, right, bottom);
        mThumbDrawable.draw(canvas);
    }

    /**
     * Clamps to [minValue, maxValue], schedules a redraw with postInvalidate, and notifies the
     * listener on every call, even when the value did not change.
     */
    private void setProgress(int progress, boolean fromUser) {
        mProgress = progress;

        if (mProgress< minValue){
            mProgress = minValue;
        }
        if (mProgress>maxValue){
            mProgress = maxValue;
        }
        postInvalidate();

        if (listener != null){
            listener.onProgressChanged2(this, mProgress, fromUser);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas);
        drawProgressAndThumb(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the larger of the track height and the thumb's intrinsic height in pixels;
        // width is the spec size whatever its mode.
        heightMeasureSpec = Math.max(trackHeight, mThumbDrawable.getIntrinsicHeight());
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, heightMeasureSpec);
    }

    /**
     * Returns true for every event while enabled so the view keeps receiving the whole gesture;
     * when disabled it returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Inside a scrolling parent only the down position is recorded; dragging
                    // starts later, once a move goes farther than the touch slop.
                    if (isParentDelayingPressedState()) {
                        downX = event.getX();
                        return true;
                    } else {
                        startDragging();
                    }
                    updateProgressFromTouch(event);
                    requestParentDisallowIntercept();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        updateProgressFromTouch(event);
                    } else if (Math.abs(event.getX() - downX) > touchSlop) {
                        startDragging();
                        updateProgressFromTouch(event);
                        requestParentDisallowIntercept();
                    }

                    break;

                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        stopDragging();
                        invalidate();
                    } else {
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        updateProgressFromTouch(event);
                        stopDragging();
                        setPressed(false);
                        invalidate();
                    } else {
                        // A tap with no drag still sets progress at the up position and fires the
                        // stop-tracking callback.
                        startDragging();
                        updateProgressFromTouch(event);
                        stopDragging();
                        invalidate();
                    }

                    break;
            }
        } else {
            return false;
        }

        return true;
    }

    private MiddleSeekBar$OnMiddleSeekBarChangeListener listener;

    public void setOnSeekBarChangeListener(
            MiddleSeekBar$OnMiddleSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress){
        setProgress(progress, false);
    }

    /**
     * The center uses integer division, so 0..255 gives 127; progress is reset there without
     * notifying the listener.
     */
    public void setValueRange(int min, int max){
        this.minValue=min;
        this.maxValue=max;
        centerValue=(this.minValue+this.maxValue)/2;
        mProgress=centerValue;
        postInvalidate();
    }
}
