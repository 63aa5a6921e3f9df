package com.meltavex.mobile.android.video.edit.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * 视频时长裁剪控件：下层是帧缩略图条，上层是选取范围的滑块。
 * 选好范围（手指抬起）后把 startTime/endTime（毫秒）发给 handler。
 */
public class CropControlView extends FrameLayout implements ITranslateData {

    private static final int DEFAULT_SELECT_FRAMES = 10;

    private CropControlBottomListView bottomListView;
    private CropControlTopView topView;
    private Handler handler;

    public CropControlView(Context context) {
        super(context);
        init(context);
    }

    public CropControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        bottomListView = new CropControlBottomListView(context);
        addView(bottomListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        topView = new CropControlTopView(context);
        addView(topView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** 视频时长，秒 */
    public void setVideoLength(double length) {
        topView.setVideoLength(length);
    }

    /** 缩略图条一屏能放下的帧数 */
    public long getSelectFrameNum() {
        long frameWidth = bottomListView.getFrameWidth();
        if (frameWidth <= 0) {
            return DEFAULT_SELECT_FRAMES;
        }
        return (long) Math.ceil(topView.getVisibleWidth() / frameWidth);
    }

    public void setThumbnailUris(ArrayList<String> uris) {
        bottomListView.setFrames(uris);
    }

    /** 播放进度，毫秒 */
    public void setProgress(long position) {
        topView.updateProgress(position);
    }

    @Override
    public void setScrollOffset(int x) {
        topView.setBaseTime(x);
        bottomListView.setScrollOffset(x);
        sendRange();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            sendRange();
        }
        return handled;
    }

    private void sendRange() {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putLong("startTime", topView.getStartTime());
        data.putLong("endTime", topView.getEndTime());
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
