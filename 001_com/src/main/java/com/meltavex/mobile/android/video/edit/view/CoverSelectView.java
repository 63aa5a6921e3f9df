/*
 * Shows a video's thumbnail strip (a CoverSelectBottomListView) under a cursor overlay (a
 * CoverSelectTopView), both stacked to fill this FrameLayout. setVideoLength reads the overlay's
 * pixels-per-second scale and the strip's frame width, then works out how many thumbnails to show
 * and how wide the final one must be. While a seek handler is set, touch drags and releases post
 * the overlay's selected start and end times to it as a Message. Scroll offsets reported through
 * ITranslateData are passed on to both children.
 */
package com.meltavex.mobile.android.video.edit.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.video.edit.VideoCoverSelectManager$SeekHandler;

import java.util.ArrayList;

public class CoverSelectView extends FrameLayout implements ITranslateData{
    private static final String TAG = "CoverSelectView";
    private double videoLength; // 视频时长

    /**
     * Stays 0 until setVideoLength runs; after that it is at least 20.
     */
    private long thumbnailCount;

    private double framesPerSecond; // 每一秒对应的帧数

    private double pixelsPerSecond; // 每一秒对应的距离

    private long unusedTime;

    private long frameWidth; // 每一个缩略图的宽度

    /**
     * Null until setHandler is called; while null, touches post no seek messages.
     */
    private VideoCoverSelectManager$SeekHandler seekHandler;

    CoverSelectBottomListView bottomListView;
    private CoverSelectTopView topView;

    public CoverSelectView(Context context) {
        super(context);
        init();
    }

    public CoverSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoverSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // Always converts 1dp, regardless of the argument
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            1, this.getResources().getDisplayMetrics());
    }

    private void init() {
        //背景 时间轴
        bottomListView = new CoverSelectBottomListView(getContext());
        LayoutParams bottomParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        bottomParams.leftMargin = dpToPx(1);
        bottomParams.rightMargin = dpToPx(1);
        addView(bottomListView, bottomParams);

        //游标区域
        topView = new CoverSelectTopView(getContext());
        LayoutParams topParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(topView, topParams);
    }

    public final void setFrames(final ArrayList<String> frames) {
        // Posting defers the adapter update to the strip's UI-thread queue, so callers on other
        // threads can pass frames in.
        bottomListView.post(new Runnable() {
            @Override
            public void run() {
                bottomListView.setFrames(frames);
            }
        });
    }

    public final long getThumbnailCount() {
        return thumbnailCount;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_MOVE and ACTION_UP can post; each message carries "startTime", "endTime" and
        // "isNeedPause" read from the overlay at that moment.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            if (seekHandler != null) {
                Bundle data = new Bundle();
                data.putLong("startTime", topView.getStartOffsetMs());
                data.putLong("endTime", topView.getEndTimeMs());
                data.putBoolean("isNeedPause", topView.isSelectionAtMinimum());
                // During a drag a message is posted only while the selection is at its minimum, so
                // ordinary moves post nothing; ACTION_UP below always posts.
                if (topView.isSelectionAtMinimum()) {
                    Message msg = Message.obtain();
                    msg.setData(data);
                    seekHandler.sendMessage(msg);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if (seekHandler != null) {
                Bundle data = new Bundle();
                data.putLong("startTime", topView.getStartOffsetMs());
                data.putLong("endTime", topView.getEndTimeMs());
                data.putBoolean("isNeedPause", topView.isSelectionAtMinimum());
                Message msg = Message.obtain();
                msg.setData(data);
                seekHandler.sendMessage(msg);
            }
            break;
        }
        // The event goes on to the children whatever was posted, so the overlay still handles the
        // drag itself.
        return super.dispatchTouchEvent(ev);
    }

    public void setHandler(VideoCoverSelectManager$SeekHandler handler) {
        this.seekHandler = handler;
    }

    /**
     * Call this after the strip's frame width is fixed, since that width is read here and is the
     * divisor for framesPerSecond.
     */
    public void setVideoLength(double time) {
        // The overlay gets the length before its pixel scale and pixel width are read back below.
        topView.setVideoLength(time);
        this.videoLength = time;

        pixelsPerSecond = topView.getPixelsPerSecond();
        frameWidth = bottomListView.getFrameWidth();
        StringBuilder sb = new StringBuilder();
        sb.append("视频时长 =").append(this.videoLength);
        sb.append("每一秒对应的距离 =").append(pixelsPerSecond);
        sb.append("每一帧的宽度 =").append(frameWidth);
        // Double division: with 50 px per second and 25 px frames this gives 2 frames per second.
        framesPerSecond = pixelsPerSecond / frameWidth;
        StringBuilder sb1 = new StringBuilder();
        sb1.append("每一秒对应的帧数 =").append(framesPerSecond);

        thumbnailCount = (int) Math.floor(framesPerSecond * this.videoLength);
        // A short clip still gets 20 thumbnails, e.g. 5 s at 2 frames per second gives 10, raised
        // to 20.
        if (thumbnailCount < 20L) {
            thumbnailCount = 20L;
        }
        StringBuilder countLog = new StringBuilder();
        countLog.append("总共需要展示的帧缩略图数 =").append(thumbnailCount);
        long sum_frames_width = frameWidth * thumbnailCount;
        StringBuilder sb3 = new StringBuilder();
        sb3.append("总共需要展示的帧缩略图的宽度 =").append(sum_frames_width);
        StringBuilder sb4 = new StringBuilder();
        sb4.append("视频时长所对应的宽度  =").append(topView.getVideoPixelWidth());
        // Gap between the overlay's full video width and the thumbnails' total width, e.g. 1510 −
        // 60×25 = 10.
        long lastWidth = (long) topView.getVideoPixelWidth() - sum_frames_width;
        StringBuilder sb5 = new StringBuilder();
        sb5.append("理论上的宽度 - 所选缩略图的宽度  =").append(lastWidth);
        // The gap is added to one normal frame, so the last thumbnail is 35 px wide in that
        // example and the strip ends where the video does.
        lastWidth += frameWidth;
        StringBuilder sb6 = new StringBuilder();
        sb6.append("最后一帧的宽度  =").append(lastWidth);

        bottomListView.setLastFrameWidth(lastWidth);
    }

    @Override
    public final void setScrollOffset(int x) {
        topView.setScrollOffset(x);
        bottomListView.setScrollOffset(x);
    }
}
