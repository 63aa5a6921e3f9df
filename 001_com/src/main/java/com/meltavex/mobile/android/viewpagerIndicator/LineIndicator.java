/*
 * A View that, in each of its three constructors, sets an anti-aliased paint's colour and the
 * view's background from app resources, then leaves drawing to View's own onDraw, so what shows is
 * that background.
 */
package com.meltavex.mobile.android.viewpagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.R;

public class LineIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int startX;

    private int mWidth;

    public LineIndicator(Context context) {
        super(context);
        init();
    }

    public LineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setStartX(int x) {

    }

    public void setWidth(int width) {

    }

    /**
     * Every constructor calls this, so the view looks the same whether it is built in code or
     * inflated from XML.
     */
    private void init() {
        mPaint.setColor(getResources().getColor(R.color.blue_color_f4ff20));
        setBackgroundResource(R.drawable.indicator_line_targer_bg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
