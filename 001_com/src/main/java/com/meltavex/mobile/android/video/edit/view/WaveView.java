/*
 * Draws a waveform-like pattern of vertical white lines, with one seven-line wave for each whole
 * or partial unit of ratio. onMeasure ignores the parent's specs: the width is ratio times a
 * single-wave width dimension, rounded up, and the height is a fixed container dimension. In each
 * wave the lines are evenly spaced, the middle one is longest, and each step outward shortens a
 * line by lineHeight at both ends. setRatio only stores the value, so the caller must request
 * layout and a redraw. drawWaves repeats onDraw's calculation on a given canvas.
 */
package com.meltavex.mobile.android.video.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meltavex.mobile.android.R;

public class WaveView extends View{
    private Context mContext;
    private Paint paint;
    /**
     * Both are read from dimensions in init; lineWidth is also the paint's stroke width.
     */
    private int lineWidth = 0;
    private int horizontalPadding = 0;
    private float ratio = 0f;
    private int waveSpacing ;
    public WaveView(Context context) {
        super(context);
        init(context);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int maxWidth = (int) mContext.getResources().getDimension(R.dimen.short_video_recording_wave_single_width);//单个wave的最大宽度
        int waveSpacing = (maxWidth - 2 * horizontalPadding - 7 * lineWidth) / 6;//波形图线段间隔
        int maxHeight = getBottom() - getTop();//单个wave最大高度
        int minHeight = (int) mContext.getResources().getDimension(R.dimen.short_video_recording_wave_start_padding);
        int stepValue = (int) mContext.getResources().getDimension(R.dimen.short_video_frame_time_item_width);
        // Height 100, stepValue 20 and minHeight 10 give ((100 - 20) / 2 - 10) / 3 = 10.
        int lineHeight = ((maxHeight - stepValue) / 2 - minHeight) / 3;

        // Math.ceil(ratio) waves: ratio 2.3 draws three, and the measured width of 230 for a
        // 100-wide wave cuts off the third; ratio 0 draws none.
        for(int j = 0; j < Math.ceil(ratio); j ++){
            for(int i = 0; i < 7; i ++) {
                float startX, startY, endX, endY;
                // |3 - i|, giving 3, 2, 1, 0, 1, 2, 3 for i = 0..6, so the middle line is longest.
                int flag = 3 - i > 0?3 - i: i - 3;
                // startX equals endX, so each line is vertical; each wave is shifted by maxWidth,
                // for example i = 1 in wave 0 sits at 5 + 14 = 19.
                startX = horizontalPadding + maxWidth * j + (waveSpacing + lineWidth) * i;
                startY = minHeight + flag * lineHeight;
                endX = horizontalPadding + maxWidth * j + (waveSpacing + lineWidth) * i;
                // Symmetric about half the height: with the numbers above, i = 0 runs from 40 to
                // 60 and i = 3 from 10 to 90.
                endY = maxHeight - flag * lineHeight  - minHeight;
                canvas.drawLine(startX, startY, endX, endY, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Width = ceil(single width * ratio): 100 * 2.3 gives 230.
        setMeasuredDimension((int)Math.ceil((float)((int) mContext.getResources().getDimension(R.dimen.short_video_recording_wave_single_width))*ratio), (int) mContext.getResources().getDimension(R.dimen.short_video_frame_container_height));
    }

    private void init(Context context) {
        this.mContext = context;
        lineWidth = (int) this.mContext.getResources().getDimension(R.dimen.short_video_recording_wave_single_line_width);
        horizontalPadding = (int) this.mContext.getResources().getDimension(R.dimen.short_video_recording_wave_single_line_end_padding);
        paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);
    }

    /**
     * Neither remeasures nor redraws the view.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Same calculation as onDraw, drawn onto the canvas passed in.
     */
    private void drawWaves(Canvas c) {
        int maxWidth = (int) mContext.getResources().getDimension(R.dimen.short_video_recording_wave_single_width);//单个wave的最大宽度
        int waveSpacing = (maxWidth - 2 * horizontalPadding - 7 * lineWidth) / 6;//波形图线段间隔
        int maxHeight = getBottom() - getTop();//单个wave最大高度
        int minHeight = (int) mContext.getResources().getDimension(R.dimen.short_video_recording_wave_start_padding);
        int stepValue = (int) mContext.getResources().getDimension(R.dimen.short_video_frame_time_item_width);
        int lineHeight = ((maxHeight - stepValue) / 2 - minHeight) / 3;

        for(int j = 0; j < Math.ceil(ratio); j ++){
            for(int i = 0; i < 7; i ++) {
                float startX, startY, endX, endY;
                int flag = 3 - i > 0?3 - i: i - 3;
                startX = horizontalPadding + maxWidth * j + (waveSpacing + lineWidth) * i;
                startY = minHeight + flag * lineHeight;
                endX = horizontalPadding + maxWidth * j + (waveSpacing + lineWidth) * i;
                endY = maxHeight - flag * lineHeight  - minHeight;
                c.drawLine(startX, startY, endX, endY, paint);
            }
        }
    }
}
