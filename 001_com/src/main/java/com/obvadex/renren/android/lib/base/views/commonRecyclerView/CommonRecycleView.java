package com.obvadex.renren.android.lib.base.views.commonRecyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.obvadex.renren.android.lib.base.views.xrecyclerview.XRecyclerView;

/**
 * 下拉刷新/加载更多列表, 无数据时在列表中央画出空页(图标 + 文字)
 */
public class CommonRecycleView extends XRecyclerView {

    private boolean emptyShown;
    private String emptyText;
    private Drawable emptyIcon;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CommonRecycleView(Context context) {
        this(context, null);
    }

    public CommonRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    public void showEmpty(String text, int iconRes) {
        emptyText = text;
        emptyIcon = iconRes == 0 ? null : ContextCompat.getDrawable(getContext(), iconRes);
        emptyShown = true;
        invalidate();
    }

    public void hideEmpty() {
        emptyShown = false;
        invalidate();
    }

    public boolean isEmptyShown() {
        return emptyShown;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!emptyShown) {
            return;
        }
        int centerX = getWidth() / 2;
        int y = getHeight() / 3;
        if (emptyIcon != null) {
            int w = emptyIcon.getIntrinsicWidth();
            int h = emptyIcon.getIntrinsicHeight();
            emptyIcon.setBounds(centerX - w / 2, y, centerX + w / 2, y + h);
            emptyIcon.draw(canvas);
            y += h;
        }
        if (emptyText != null) {
            y += (int) (textPaint.getTextSize() * 2);
            canvas.drawText(emptyText, centerX, y, textPaint);
        }
    }
}
