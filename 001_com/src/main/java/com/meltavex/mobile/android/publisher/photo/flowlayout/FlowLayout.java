package com.meltavex.mobile.android.publisher.photo.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签的流式布局：子 View 从左到右排列，一行放不下时换行。高度有限时(分页的标签页)放不下的
 * 子 View 不显示，getVisibleChildCount() 给出这一页放下了几个，下一页从那里接着放；
 * setCreateNextPage(false) 时不分页，全部子 View 都排出来。
 */
public class FlowLayout extends ViewGroup {

    private boolean createNextPage = true;

    private int visibleChildCount;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** false: 不分页，子 View 全部排出(布局按内容长高) */
    public void setCreateNextPage(boolean createNextPage) {
        this.createNextPage = createNextPage;
        requestLayout();
    }

    /** 上次布局时这一页放下的子 View 个数 */
    public int getVisibleChildCount() {
        return visibleChildCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int maxBottom = b - t - getPaddingBottom();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lineStart = 0;
        boolean full = false;
        int shown = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (!full && x > getPaddingLeft() && x + lp.leftMargin + childWidth + lp.rightMargin > maxRight) {
                alignLine(lineStart, i, lineHeight);
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
                lineStart = i;
            }
            if (!full && createNextPage && y + lp.topMargin + childHeight + lp.bottomMargin > maxBottom && shown > 0) {
                full = true;
                alignLine(lineStart, i, lineHeight);
            }
            if (full) {
                // 留给下一页
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + childWidth, top + childHeight);
            x += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            shown++;
        }
        if (!full) {
            alignLine(lineStart, count, lineHeight);
        }
        visibleChildCount = shown;
    }

    /** 按子 View 的 gravity 在行内竖直对齐 [from, to) */
    private void alignLine(int from, int to, int lineHeight) {
        for (int i = from; i < to && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !(child.getLayoutParams() instanceof FlowLayout$LayoutParams)) {
                continue;
            }
            FlowLayout$LayoutParams lp = (FlowLayout$LayoutParams) child.getLayoutParams();
            int space = lineHeight - child.getMeasuredHeight() - lp.topMargin - lp.bottomMargin;
            if (lp.gravity == -1 || space <= 0) {
                continue;
            }
            int vertical = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int offset = 0;
            if (vertical == Gravity.CENTER_VERTICAL) {
                offset = space / 2;
            } else if (vertical == Gravity.BOTTOM) {
                offset = space;
            }
            if (offset > 0) {
                child.offsetTopAndBottom(offset);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayout$LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new FlowLayout$LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new FlowLayout$LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
