package com.meltavex.mobile.android.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * A vertical picker wheel: VISIBLE_ITEMS rows with the selected one in the middle between two
 * divider lines. Dragging and flinging scroll it; when it comes to rest it snaps to the nearest
 * row and reports that index to the OnItemSelectedListener. A cyclic wheel wraps around its ends,
 * a non-cyclic one stops at the first and last item.
 */
public class WheelView extends View {

    /** Hears the index of the item the wheel came to rest on. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 7;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int OTHER_COLOR = 0xFFAAAAAA;
    private static final int DIVIDER_COLOR = 0xFFDDDDDD;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int currentItem;
    /** Scroll offset from currentItem in pixels; positive moves towards later items. */
    private float scrollOffset;
    private int itemHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private int lastScrollerY;
    private boolean isScrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        dividerPaint.setColor(DIVIDER_COLOR);
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                isScrolling = true;
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                isScrolling = true;
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrollOffset = 0;
        currentItem = clampIndex(currentItem);
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Selects index at once, without animation and without calling the listener. */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        scrollOffset = 0;
        currentItem = clampIndex(index);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clampIndex(int index) {
        int count = itemCount();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            index %= count;
            return index < 0 ? index + count : index;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    /** Moves the wheel by distance pixels, carrying whole rows into currentItem. */
    private void scrollBy(float distance) {
        int count = itemCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        scrollOffset += distance;
        int rows = (int) (scrollOffset / itemHeight);
        if (rows != 0) {
            int target = currentItem + rows;
            if (!cyclic && (target < 0 || target >= count)) {
                target = Math.max(0, Math.min(count - 1, target));
                rows = target - currentItem;
            }
            currentItem = clampIndex(target);
            scrollOffset -= rows * itemHeight;
        }
        if (!cyclic) {
            // The ends stop the wheel: no offset past the first or last item.
            if (currentItem == 0 && scrollOffset < 0) {
                scrollOffset = 0;
            } else if (currentItem == count - 1 && scrollOffset > 0) {
                scrollOffset = 0;
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                justify();
            } else {
                invalidate();
            }
        }
    }

    /** Snaps to the nearest row and reports it. */
    private void justify() {
        if (itemHeight > 0 && Math.abs(scrollOffset) > itemHeight / 2f) {
            scrollBy(scrollOffset > 0 ? itemHeight - scrollOffset : -itemHeight - scrollOffset);
        }
        scrollOffset = 0;
        invalidate();
        if (isScrolling) {
            isScrolling = false;
            if (onItemSelectedListener != null && itemCount() > 0) {
                onItemSelectedListener.onItemSelected(currentItem);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        float widest = 0;
        for (int i = 0; i < itemCount(); i++) {
            Object item = adapter.getItem(i);
            if (item != null) {
                widest = Math.max(widest, textPaint.measureText(item.toString()));
            }
        }
        int desiredWidth = (int) widest + itemHeight * 2 + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = getPaddingTop() + height / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(),
                centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(),
                centerY + itemHeight / 2f, dividerPaint);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int half = height / itemHeight / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = currentItem + row;
            if (cyclic) {
                index = clampIndex(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            Object item = adapter.getItem(index);
            if (item == null) {
                continue;
            }
            float y = centerY + row * itemHeight - scrollOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            boolean selected = distance < 0.5f;
            textPaint.setColor(selected ? SELECTED_COLOR : OTHER_COLOR);
            // Rows fade out towards the top and bottom edges.
            int alpha = (int) (255 * Math.max(0.2f, 1f - distance / (half + 1)));
            textPaint.setAlpha(alpha);
            canvas.drawText(item.toString(), centerX, y + baselineShift, textPaint);
        }
        textPaint.setColor(Color.BLACK);
    }
}
