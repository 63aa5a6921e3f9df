/*
 * ViewGroup that places its children in one row or one column, chosen by android:orientation (0
 * means horizontal). The constructor works out itemsPerLine, the number of 40dp items with 5dp
 * padding that fit across the screen after 40dp is reserved. onMeasure gives each visible child an
 * equal share of the space and stores totalWidth and totalHeight. onLayout subtracts those totals
 * from its own size and spreads the remaining space as averageSpacing between items. onLayout
 * relies on the totals that onMeasure stored, so measuring must come first.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class EqualSpaceLayout extends ViewGroup {
    //子控件测量后占用的总宽度和总高度
    private int totalWidth;
    private int totalHeight;
    //记录可见子控件数目
    private int visibleCount;

    /**
     * Compared with LinearLayout.HORIZONTAL (0) and VERTICAL (1). For any other value onLayout
     * uses zero spacing and positions no child.
     */
    private int mOrientation=0;
    //每行item数量
    private int itemsPerLine;
    //计算两个item间的间隔
    private int padding;

    public EqualSpaceLayout(Context context) {
        this(context, null);
    }

    public EqualSpaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] { android.R.attr.orientation });

        mOrientation = a.getInt(0, 0);
        a.recycle();
        DisplayMetrics dm =getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 3 on a
        // 1080px-wide screen, END = ITEM_SIZE = 120 and padding = 15, so itemsPerLine = 960 / 135
        // = 7.
        int END = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm) + 0.5);
        int ITEM_SIZE = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm) + 0.5);

        padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm) + 0.5);

        itemsPerLine = (width-END)/(padding+ITEM_SIZE);



    }

    /**
     * Same calculation as the constructor; calling it refreshes padding and itemsPerLine from the
     * current display metrics.
     */
    private void initSpacing(){
        DisplayMetrics dm =getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int END = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm) + 0.5);
        int ITEM_SIZE = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm) + 0.5);

        padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm) + 0.5);

        itemsPerLine = (width-END)/(padding+ITEM_SIZE);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With no children there is nothing to position.
        int count = getChildCount();
        if(count==0){
            return;
        }
        //记录上次布局后item右边（下边）的位置
        int lastPos;
        //参考 布局的边界
        int targetStart = 0;
        //平均间隔
        int averageSpacing;
        //父控件参考方向的尺寸
        int parentRefWidth;//父控件的宽度
        int parentRefHeight;//父控件的高度

        /*
        计算平均间隔
         */
        if(mOrientation == LinearLayout.HORIZONTAL){//计算平均间隔
            // Example: a width of 1080 minus a totalWidth of 840 (120 × 7) leaves 240, and 240 / 7
            // gives a spacing of 34.
            parentRefWidth = r-l-totalWidth;
            averageSpacing = parentRefWidth/itemsPerLine;
        }else if(mOrientation == LinearLayout.VERTICAL){
            parentRefHeight = b-t-totalHeight;
            averageSpacing = parentRefHeight/itemsPerLine;
        }else{
            averageSpacing = 0;
        }

        //lastPos记录上次布局item的结束位置
        lastPos = -averageSpacing/2;
        // lastPos starts half a gap before the origin, so the first child sits half a gap in: -17
        // + 34 = 17.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                if(mOrientation == LinearLayout.HORIZONTAL){
                    int p ;
                    // The last child goes where the itemsPerLine-th slot starts, whatever the
                    // child count: 34 × 7 + 120 × 6 = 958, and -17 + 958 = 941.
                    if(i == count-1){
                        int offset = averageSpacing*itemsPerLine+child.getMeasuredWidth()*(itemsPerLine-1);
                        p = -averageSpacing/2 + offset;
                        child.layout(p, 0, p+child.getMeasuredWidth(), child.getMeasuredHeight());
                    }else{
                        p = lastPos + averageSpacing;
                        lastPos = p + child.getMeasuredWidth();
                        child.layout(p, 0, lastPos, child.getMeasuredHeight());
                    }
                }else if(mOrientation == LinearLayout.VERTICAL){
                    // In a column every child is placed at left 0 at its measured width, with a
                    // gap before each one.
                    int left = targetStart;
                    int right = child.getMeasuredWidth();
                    int top = lastPos + averageSpacing;//每个子控件之间都有间距
                    int bottom = top +child.getMeasuredHeight();
                    lastPos = bottom;
                    child.layout(left, top,right,bottom);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        int parentWidth = -1;
        int parentHeight = -1;

        // Only non-GONE children count; if none are visible, the view takes the full spec sizes
        // and measures no child.
        visibleCount = 0;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                visibleCount++;
            }
        }

        parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (visibleCount==0) {
            setMeasuredDimension(parentWidth, parentHeight);
            return;
        }
        // 得到测量每个子控件的参考值
        int childWidthSpec;
        int childHeightSpec;
        int averageWidth = parentWidth;
        int averageHeight = parentHeight;

        if (mOrientation == LinearLayout.HORIZONTAL) {
            // Example: 1080 across 3 visible children gives each child at most 360.
            averageWidth = MeasureSpec.getSize(widthMeasureSpec) / visibleCount;
            childWidthSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(averageWidth), MeasureSpec.AT_MOST);
            childHeightSpec = heightMeasureSpec;
        } else {
            averageHeight = MeasureSpec.getSize(heightMeasureSpec) / visibleCount;
            childHeightSpec = MeasureSpec.makeMeasureSpec(averageHeight, MeasureSpec.AT_MOST);
            childWidthSpec = widthMeasureSpec;
        }
        totalWidth = 0;
        totalHeight = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = child.getLayoutParams();
                int widthSpec = childWidthSpec;
                int heightSpec = childHeightSpec;

                // A fixed size in the layout params (0 or more, so not MATCH_PARENT or
                // WRAP_CONTENT) becomes an exact size capped at the child's share.
                if (mOrientation == LinearLayout.HORIZONTAL && lp.width >= 0) {
                    widthSpec = MeasureSpec.makeMeasureSpec(
                            Math.min(averageWidth, lp.width), MeasureSpec.EXACTLY);
                }
                if (mOrientation == LinearLayout.VERTICAL && lp.height >= 0) {
                    heightSpec = MeasureSpec.makeMeasureSpec(
                            Math.min(averageHeight, lp.height), MeasureSpec.EXACTLY);
                }

                child.measure(widthSpec, heightSpec);

                if (mOrientation == LinearLayout.HORIZONTAL) {
                    // Overwritten for each child rather than summed, so the last visible child's
                    // width × itemsPerLine sets the total.
                    totalWidth = child.getMeasuredWidth()*itemsPerLine;
                } else {
                    totalWidth = Math.max(totalWidth, child.getMeasuredWidth());
                }
                if (mOrientation == LinearLayout.VERTICAL) {
                    // Along a column the heights add up; across the other axis the largest child
                    // decides.
                    totalHeight += child.getMeasuredHeight();
                } else {
                    totalHeight = Math.max(totalHeight, child.getMeasuredHeight());
                }
            }
        }
        // resolveSize keeps the totals within the limits of the parent's specs.
        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec),
                resolveSize(totalHeight, heightMeasureSpec));

    }
}
