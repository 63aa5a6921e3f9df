/*
 * Turns a horizontal ViewPager into a vertical one. Each touch has its X and Y swapped, scaled to
 * the view's size, before the pager sees it, and a page transformer cancels the horizontal slide,
 * moves pages vertically and fades them. Only the two-argument constructor installs the
 * transformer.
 */
package com.meltavex.mobile.android.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * @Description: 垂直viewpager
 */
public class VerticalViewpager extends ViewPager {
    public VerticalViewpager(@NonNull Context context) {
        super(context);
    }

    public VerticalViewpager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new DefaultTransformer());
    }

    public class DefaultTransformer implements PageTransformer {
        public static final String TAG = "simple";

        /**
         * 设置透明度变化，并把水平位移换成垂直位移
         *
         * @param view
         * @param position
         */
        @Override
        public void transformPage(@NonNull View view, float position) {
            if (0 <= position && position <= 1) {
                // Alpha falls linearly with distance from the current page: position 0.25 or -0.25
                // gives 0.75, and a page one full page or more away is fully transparent.
                view.setAlpha(1 - position);
            } else if (-1 < position && position < 0) {
                view.setAlpha(position + 1);
            } else {
                view.setAlpha(0F);
            }
            // 1. 移动
            // 水平滑动是positio大于0向左，小于0向右，相对的tranlationX就小于0向左大于0向右
            view.setTranslationX(view.getWidth() * -position);
            // The X translation above undoes the pager's own horizontal offset of position times
            // width, and this line places the page position times height lower, so position 1 sits
            // exactly one page below.
            view.setTranslationY(position * view.getHeight());
        }
    }

    /**
     * 交换左右和上下的点击事件
     * @param event
     * @return
     */
    private MotionEvent swapEvent(MotionEvent event){
        float w = getWidth();
        float h = getHeight();
        // Maps the Y fraction onto the width and the X fraction onto the height, changing the
        // event in place; in a 1080x1920 view, (108, 1536) becomes (864, 192), and a second call
        // maps it back.
        float swappedX=event.getY()/h*w;
        float swappedY=event.getX()/w*h;
        event.setLocation(swappedX, swappedY);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapEvent(ev));
        // Swap back so children and onTouchEvent receive the original coordinates.
        swapEvent(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapEvent(ev));
    }
}
