package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 开关按钮：点击在开/关之间切换，切换后回调OnChangedListener
 */
public class SlipButton extends View implements View.OnClickListener {

    private static final int ON_COLOR = 0xff2aa0f5;
    private static final int OFF_COLOR = 0xffd8d8d8;

    public interface OnChangedListener {
        /** 默认交给旧版写法 j */
        default void onChanged(View view, boolean checkState) {
            onSwitchChanged(view, checkState);
        }

        /** 旧版页面的开关回调 */
        default void onSwitchChanged(View view, boolean checkState) {
        }
    }

    private boolean open = false;
    private OnChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Bitmap onBitmap;
    private Bitmap offBitmap;

    public SlipButton(Context context) {
        super(context);
        init();
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(this);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /** 只改状态，不回调 */
    public void setStatus(boolean open) {
        if (this.open != open) {
            this.open = open;
            invalidate();
        }
    }

    public boolean getStatus() {
        return open;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isChecked() {
        return open;
    }

    /** 用两张图代替默认画法：开、关 */
    public void setBitmap(Bitmap onBitmap, Bitmap offBitmap) {
        this.onBitmap = onBitmap;
        this.offBitmap = offBitmap;
        requestLayout();
        invalidate();
    }

    /**
     * 用资源图：关背景、开背景，以及滑块在关/开、按下/抬起时的图。
     */
    public void setBitmap(int offBgRes, int onBgRes, int offKnobRes, int onKnobRes, int offKnobPressedRes, int onKnobPressedRes) {
        android.content.res.Resources res = getResources();
        knobOffBitmap = android.graphics.BitmapFactory.decodeResource(res, offKnobRes);
        knobOnBitmap = android.graphics.BitmapFactory.decodeResource(res, onKnobRes);
        knobOffPressedBitmap = android.graphics.BitmapFactory.decodeResource(res, offKnobPressedRes);
        knobOnPressedBitmap = android.graphics.BitmapFactory.decodeResource(res, onKnobPressedRes);
        setBitmap(android.graphics.BitmapFactory.decodeResource(res, onBgRes),
                android.graphics.BitmapFactory.decodeResource(res, offBgRes));
    }

    private Bitmap knobOffBitmap;
    private Bitmap knobOnBitmap;
    private Bitmap knobOffPressedBitmap;
    private Bitmap knobOnPressedBitmap;

    @Override
    public void onClick(View v) {
        open = !open;
        invalidate();
        if (listener != null) {
            listener.onChanged(this, open);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = onBitmap != null ? onBitmap.getWidth() : dp(51);
        int h = onBitmap != null ? onBitmap.getHeight() : dp(31);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = open ? onBitmap : offBitmap;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
            Bitmap knob = open ? (isPressed() ? knobOnPressedBitmap : knobOnBitmap)
                    : (isPressed() ? knobOffPressedBitmap : knobOffBitmap);
            if (knob != null) {
                float left = open ? getWidth() - knob.getWidth() : 0;
                canvas.drawBitmap(knob, left, (getHeight() - knob.getHeight()) / 2f, paint);
            }
            return;
        }
        float w = getWidth(), h = getHeight();
        float r = h / 2f;
        paint.setColor(open ? ON_COLOR : OFF_COLOR);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xffffffff);
        float knobRadius = r - dp(2);
        float cx = open ? w - r : r;
        canvas.drawCircle(cx, r, knobRadius, paint);
    }
}
