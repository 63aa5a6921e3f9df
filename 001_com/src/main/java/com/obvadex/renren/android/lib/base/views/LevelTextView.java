package com.obvadex.renren.android.lib.base.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 等级标签："Lv.N"，主播与普通用户用不同底色；等级<=0时隐藏
 */
public class LevelTextView extends TextView {

    private static final int ANCHOR_COLOR = 0xffff5e8e;
    private static final int USER_COLOR = 0xff4652ec;

    public LevelTextView(Context context) {
        super(context);
        init();
    }

    public LevelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LevelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int pad = (int) (5 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    public void setLevel(boolean isAnchor, int level) {
        if (level <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText("Lv." + level);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(isAnchor ? ANCHOR_COLOR : USER_COLOR);
        bg.setCornerRadius(100);
        setBackgroundDrawable(bg);
    }
}
