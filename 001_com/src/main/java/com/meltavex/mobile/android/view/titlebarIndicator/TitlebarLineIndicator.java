package com.meltavex.mobile.android.view.titlebarIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 标题栏标签下的滑动横线: 跟随ViewPager的翻页移动。子类可在onDraw中自定横线的宽度和位置。
 * mPaint与linePaint是同一支画笔, mCurrentPosition/mPositionOffset与currentPosition/positionOffset同步
 */
public class TitlebarLineIndicator extends View implements ViewPager.OnPageChangeListener {

    protected Paint linePaint;
    protected Paint mPaint;
    protected int currentPosition;
    protected float positionOffset;
    protected int mCurrentPosition;
    protected float mPositionOffset;
    protected ViewPager viewPager;

    public TitlebarLineIndicator(Context context) {
        super(context);
        init();
    }

    public TitlebarLineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitlebarLineIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.FILL);
        mPaint = linePaint;
    }

    /** 绑定ViewPager, 横线随其翻页移动 */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            setPosition(pager.getCurrentItem(), 0f);
        }
    }

    private void setPosition(int position, float offset) {
        currentPosition = position;
        mCurrentPosition = position;
        positionOffset = offset;
        mPositionOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = 1;
        if (viewPager != null && viewPager.getAdapter() != null) {
            count = Math.max(1, viewPager.getAdapter().getCount());
        }
        float itemWidth = (float) getWidth() / count;
        float left = (currentPosition + positionOffset) * itemWidth;
        canvas.drawRect(left, 0, left + itemWidth, getHeight(), linePaint);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        setPosition(position, offset);
    }

    @Override
    public void onPageSelected(int position) {
        if (positionOffset == 0f) {
            setPosition(position, 0f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
