/*
 * Draws a horizontal seek bar by hand: a 2dp-high track, a played part from the left edge to
 * progress in a second color, and a 5dp-wide, 15dp-tall thumb at progress. It reports a position
 * only when the finger lifts. The touch x is clamped to [0, view width - thumb width] and passed
 * to the listener as a pixel offset. setProgress moves the thumb without calling the listener.
 */
package com.meltavex.mobile.android.video.edit.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.DisplayUtil;

public class VideoSeekBarView extends View {

    /**
     * Also used to clamp touches so the whole thumb stays inside the view.
     */
    private int width;  //滑块的宽度
    private int thumbHeight; //滑块的高度

    private Context context;
    private int trackColorRes;  //总进度条颜色
    private int progressColorRes; //已经播放进度条颜色
    private int thumbColorRes;  //滑块颜色
    /**
     * progress is in pixels from the view's left edge.
     */
    private int x, progress = 0;  //progress为横向位置
    private VideoSeekBarView.OnSeekBarChangeListener listener;

    public VideoSeekBarView(Context context) {
        super(context);
        this.width = DisplayUtil.dip2px(5);
        this.thumbHeight = DisplayUtil.dip2px(15);
        this.trackColorRes = R.color.video_edit_seekbar_track;
        this.progressColorRes = R.color.video_edit_seekbar_progress;
        this.thumbColorRes = R.color.video_music_list_item_selected_text;
        this.context = context;
    }

    public VideoSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.width = DisplayUtil.dip2px(5);
        this.thumbHeight = DisplayUtil.dip2px(15);
        this.trackColorRes = R.color.video_edit_seekbar_track;
        this.progressColorRes = R.color.video_edit_seekbar_progress;
        this.thumbColorRes = R.color.video_music_list_item_selected_text;
        this.context = context;
    }

    public VideoSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.width = DisplayUtil.dip2px(5);
        this.thumbHeight = DisplayUtil.dip2px(15);
        this.trackColorRes = R.color.video_edit_seekbar_track;
        this.progressColorRes = R.color.video_edit_seekbar_progress;
        this.thumbColorRes = R.color.video_music_list_item_selected_text;
        this.context = context;
    }

    public void setOnSeekBarChangeListener(VideoSeekBarView.OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private int getProgress() {
        return progress;
    }

    /**
     * Redraws without notifying the listener.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint is created on each draw.
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(trackColorRes));
        // The unplayed track runs from progress to the right edge, 2dp high and centered
        // vertically.
        RectF rectF = new RectF(progress, (this.getHeight() - DisplayUtil.dip2px(2)) / 2, this.getWidth(), (this.getHeight() - DisplayUtil.dip2px(2)) / 2 + DisplayUtil.dip2px(2));
        canvas.drawRoundRect(rectF, DisplayUtil.dip2px(1), DisplayUtil.dip2px(1), paint);
        paint.setColor(context.getResources().getColor(progressColorRes));
        // The played part covers 0 to progress at the same height.
        rectF = new RectF(0, (this.getHeight() - DisplayUtil.dip2px(2)) / 2, progress, (this.getHeight() - DisplayUtil.dip2px(2)) / 2 + DisplayUtil.dip2px(2));
        canvas.drawRoundRect(rectF, DisplayUtil.dip2px(1), DisplayUtil.dip2px(1), paint);
        paint.setColor(context.getResources().getColor(thumbColorRes));
        // The thumb's left edge sits at progress, centered vertically.
        rectF = new RectF(progress, (this.getHeight() - thumbHeight) / 2, progress + width, (this.getHeight() - thumbHeight) / 2 + thumbHeight);
        canvas.drawRoundRect(rectF, DisplayUtil.dip2px(2), DisplayUtil.dip2px(2), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift changes progress. Returning true for every event, including
        // ACTION_DOWN, keeps the rest of the gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int progress = (int) event.getX();
            new StringBuilder("progress").append(progress);
            if (progress < 0) {
                progress = 0;
            }
            // Example: a 900px view with a 15px thumb caps progress at 885.
            if (progress > getWidth() - width) {
                progress = getWidth() - width;
            }
            this.progress = progress;
            // A listener must be set first, or this call throws.
            listener.onProgressChanged(this.progress);
            this.invalidate();
        }
        return true;
    }


    /**
     * Receives the new thumb offset in pixels after each touch release.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(int progress);
    }
}
