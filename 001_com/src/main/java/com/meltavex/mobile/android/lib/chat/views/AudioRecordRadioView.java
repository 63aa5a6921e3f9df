package com.meltavex.mobile.android.lib.chat.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音音量波: 一排竖条, 点亮的条数随 setProgress(0 到 10) 变化, 中间高两边低。
 */
public class AudioRecordRadioView extends View {

    private static final int BAR_COUNT = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public AudioRecordRadioView(Context context) {
        super(context);
    }

    public AudioRecordRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioRecordRadioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 音量等级, 超出 0 到 10 的值取边界 */
    public void setProgress(int progress) {
        int value = Math.max(0, Math.min(BAR_COUNT, progress));
        if (value != this.progress) {
            this.progress = value;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (BAR_COUNT * 8 * density), widthMeasureSpec);
        int height = resolveSize((int) (32 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) BAR_COUNT;
        float barWidth = slot / 2;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < BAR_COUNT; i++) {
            // 中间的条最高
            float distance = Math.abs(i - (BAR_COUNT - 1) / 2f) / (BAR_COUNT / 2f);
            float barHeight = getHeight() * (1 - distance * 0.6f);
            paint.setColor(i < progress ? Color.WHITE : Color.argb(80, 255, 255, 255));
            float left = i * slot + (slot - barWidth) / 2;
            canvas.drawRect(left, centerY - barHeight / 2, left + barWidth, centerY + barHeight / 2, paint);
        }
    }
}
