package com.meltavex.mobile.android.accompanyplay.views.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音时的声波线：setStart(true)后按setVolume给的音量(0-100)画起伏的正弦线并不断平移，
 * setStart(false)后画一条直线。
 */
public class VoiceLineView extends View {

    private static final int MAX_VOLUME = 100;
    private static final int LINE_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean isStart;
    private float volume;
    private float targetVolume;
    private float translateX;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFF5A5F);
    }

    public void setStart(boolean start) {
        isStart = start;
        if (!start) {
            volume = 0;
            targetVolume = 0;
        }
        invalidate();
    }

    /** 当前音量，超出0-100的值按边界算 */
    public void setVolume(int volume) {
        targetVolume = Math.max(0, Math.min(volume, MAX_VOLUME));
        if (isStart) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float centerY = getHeight() / 2.0F;
        if (!isStart) {
            canvas.drawLine(0, centerY, width, centerY, paint);
            return;
        }
        volume += (targetVolume - volume) * 0.2F;
        translateX += 0.15F;
        float maxAmplitude = centerY * volume / MAX_VOLUME;
        for (int line = 0; line < LINE_COUNT; line++) {
            float amplitude = maxAmplitude * (LINE_COUNT - line) / LINE_COUNT;
            paint.setAlpha(255 * (LINE_COUNT - line) / LINE_COUNT);
            path.reset();
            for (int x = 0; x <= width; x += 4) {
                float ratio = width == 0 ? 0 : (float) x / width;
                // 两端收窄
                float envelope = (float) Math.sin(Math.PI * ratio);
                float y = centerY + amplitude * envelope
                        * (float) Math.sin(2 * Math.PI * 2 * ratio + translateX + line);
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        postInvalidateDelayed(30);
    }
}
