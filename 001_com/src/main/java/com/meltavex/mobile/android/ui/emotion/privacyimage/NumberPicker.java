package com.meltavex.mobile.android.ui.emotion.privacyimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 选择阅后即焚秒数（1~10 秒）的滚轮。滚动时回调 onScroll(秒数 - 1)，并刷新关联的文字
 */
public class NumberPicker extends android.widget.NumberPicker {

    public static final int MIN_SECONDS = 1;
    public static final int MAX_SECONDS = 10;

    public interface OnScrolling {
        void onScroll(int value);
    }

    private OnScrolling scrollListener;
    private TextView txtTime;

    public NumberPicker(Context context) {
        super(context);
        init();
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setMinValue(MIN_SECONDS);
        setMaxValue(MAX_SECONDS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                if (txtTime != null) {
                    txtTime.setText(newVal + "s");
                }
                if (scrollListener != null) {
                    scrollListener.onScroll(newVal - MIN_SECONDS);
                }
            }
        });
    }

    /** 滚动时同步显示秒数的文字 */
    public void setTxtTime(TextView textView) {
        this.txtTime = textView;
    }

    public void setOnScrollListener(OnScrolling listener) {
        this.scrollListener = listener;
    }
}
