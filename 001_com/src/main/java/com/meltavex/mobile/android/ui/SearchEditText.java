package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 搜索输入框：有文字时右侧显示清除按钮，点击清空
 */
public class SearchEditText extends EditText {

    private Drawable clearIcon;
    private Drawable leftIcon;
    private boolean clearShown = false;

    /** 画一个"×" */
    private static class ClearDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        ClearDrawable(int size) {
            this.size = size;
            paint.setColor(0xff999999);
            paint.setStrokeWidth(size / 10f);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float inset = b.width() * 0.25f;
            canvas.drawLine(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset, paint);
            canvas.drawLine(b.right - inset, b.top + inset, b.left + inset, b.bottom - inset, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        clearIcon = new ClearDrawable(size);
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    onTextEntered();
                } else {
                    onTextCleared();
                }
            }
        });
    }

    private void updateIcons() {
        setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, clearShown ? clearIcon : null, null);
    }

    public void setLeftIcon(int resId) {
        setLeftIcon(resId == 0 ? null : getResources().getDrawable(resId));
    }

    public void setLeftIcon(Drawable drawable) {
        leftIcon = drawable;
        updateIcons();
    }

    public void showClearIcon() {
        clearShown = true;
        updateIcons();
    }

    public void hideClearIcon() {
        clearShown = false;
        updateIcons();
    }

    public void showClearButton() {
        showClearIcon();
    }

    public void hideClearButton() {
        hideClearIcon();
    }

    /** 没有输入: 隐藏清除按钮 */
    public void showEmptyState() {
        onTextCleared();
    }

    /** 有输入: 显示清除按钮 */
    public void showInputState() {
        onTextEntered();
    }

    /** 文字被清空：隐藏清除按钮 */
    public void onTextCleared() {
        hideClearIcon();
    }

    /** 有文字：可获得焦点时显示清除按钮 */
    public void onTextEntered() {
        if (isEnabled()) {
            showClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearShown && event.getAction() == MotionEvent.ACTION_UP) {
            int clearLeft = getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth();
            if (event.getX() >= clearLeft) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
