package com.meltavex.mobile.android.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * 照片浏览用的 ViewPager：记录总页数和当前照片位置，在第一页继续右拉、最后一页继续左拉时通知监听者（用于加载更多）。
 */
public class RenrenPhotoBaseViewPager extends ViewPager {

    public interface IOnFirstOrLastPageDragedListener {
        default void onPageDraged(int position) {
            onFirstOrLastPageDraged(position);
        }

        default void onFirstOrLastPageDraged(int position) {
        }
    }

    private int pagerCount;
    private int currentIndex;
    private IOnFirstOrLastPageDragedListener firstOrLastPageDragedListener;
    private float downX;
    private boolean dragNotified;
    private final int touchSlop;

    public RenrenPhotoBaseViewPager(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RenrenPhotoBaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setpagerCount(int count) {
        pagerCount = count;
    }

    public int getpagerCount() {
        return pagerCount;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setOnFirstOrLastPageDragedListener(IOnFirstOrLastPageDragedListener listener) {
        firstOrLastPageDragedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            dragNotified = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - downX;
            if (!dragNotified && firstOrLastPageDragedListener != null) {
                int item = getCurrentItem();
                int count = pagerCount > 0 ? pagerCount
                        : (getAdapter() != null ? getAdapter().getCount() : 0);
                if ((item == 0 && dx > touchSlop) || (count > 0 && item == count - 1 && dx < -touchSlop)) {
                    dragNotified = true;
                    firstOrLastPageDragedListener.onPageDraged(item);
                }
            }
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }
}
