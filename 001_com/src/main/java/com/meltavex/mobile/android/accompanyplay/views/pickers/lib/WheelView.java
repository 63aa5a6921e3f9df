package com.meltavex.mobile.android.accompanyplay.views.pickers.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.accompanyplay.views.pickers.adapter.WheelAdapter;
import com.meltavex.mobile.android.accompanyplay.views.pickers.listener.OnItemSelectedListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚轮选择控件：竖直排列adapter的各项，中间一行为选中项。拖动、惯性滚动(InertiaTimerTask)，
 * 停下后对齐到最近一项并回调OnItemSelectedListener。
 */
public class WheelView extends View {

    /** 重绘 */
    static final int MSG_INVALIDATE = 1000;
    /** 滚动停止，对齐到最近一项 */
    static final int MSG_SMOOTH_SCROLL = 2000;
    /** 选中项已确定 */
    static final int MSG_ITEM_SELECTED = 3000;

    private static final int VISIBLE_ITEMS = 7;
    private static final float LINE_SPACING = 2.0f;

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SMOOTH_SCROLL:
                    smoothScroll();
                    break;
                case MSG_ITEM_SELECTED:
                    onItemSelected();
                    break;
            }
        }
    };

    private GestureDetector gestureDetector;
    private OnItemSelectedListener onItemSelectedListener;
    private WheelAdapter adapter;
    private Timer timer;
    private TimerTask future;

    private Paint paintOuterText;
    private Paint paintCenterText;
    private Paint paintIndicator;

    boolean isLoop = false;
    float itemHeight;
    int totalScrollY;
    int initPosition;
    private int selectedItem;
    private int textSize;
    private int maxTextHeight;
    private float previousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = (int) (18 * context.getResources().getDisplayMetrics().scaledDensity);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOuterText.setColor(0xFFA8A8A8);
        paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenterText.setColor(0xFF2A2A2A);
        paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIndicator.setColor(0xFFD5D5D5);
        applyTextSize();
    }

    private void applyTextSize() {
        paintOuterText.setTextSize(textSize);
        paintCenterText.setTextSize(textSize);
        Rect rect = new Rect();
        paintCenterText.getTextBounds("\u661f\u671f", 0, 2, rect);
        maxTextHeight = rect.height();
        itemHeight = LINE_SPACING * maxTextHeight;
    }

    /** 文字大小，单位sp */
    public final void setTextSize(float size) {
        if (size > 0.0F) {
            textSize = (int) (getContext().getResources().getDisplayMetrics().scaledDensity * size);
            applyTextSize();
            requestLayout();
            invalidate();
        }
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        notifyData();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    /** adapter数据变化后重新绘制，选中项保持在范围内 */
    public void notifyData() {
        int count = getItemsCount();
        if (initPosition >= count) {
            initPosition = Math.max(0, count - 1);
        }
        totalScrollY = 0;
        selectedItem = initPosition;
        requestLayout();
        invalidate();
    }

    public final void setCurrentItem(int currentItem) {
        cancelFuture();
        int count = getItemsCount();
        if (count > 0) {
            currentItem = Math.max(0, Math.min(currentItem, count - 1));
        } else {
            currentItem = 0;
        }
        initPosition = currentItem;
        selectedItem = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        return selectedItem;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    private String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    /** 按速度做惯性滚动(velocityY为手势的竖直速度) */
    void scrollBy(float velocityY) {
        cancelFuture();
        future = new InertiaTimerTask(this, velocityY);
        schedule(future, 5);
    }

    /** 对齐到最近一项：分几步把剩余偏移滚完，然后选定 */
    private void smoothScroll() {
        cancelFuture();
        final int offset = itemHeight <= 0 ? 0 : (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
        final int target = offset > itemHeight / 2.0F ? (int) (itemHeight - offset) : -offset;
        future = new TimerTask() {
            int remaining = target;

            @Override
            public void run() {
                int step = (int) (remaining * 0.1F);
                if (step == 0) {
                    step = remaining < 0 ? -1 : 1;
                }
                if (Math.abs(remaining) <= 1 || remaining == 0) {
                    totalScrollY += remaining;
                    cancelFuture();
                    handler.sendEmptyMessage(MSG_ITEM_SELECTED);
                    handler.sendEmptyMessage(MSG_INVALIDATE);
                    return;
                }
                totalScrollY += step;
                remaining -= step;
                handler.sendEmptyMessage(MSG_INVALIDATE);
            }
        };
        schedule(future, 10);
    }

    private void schedule(TimerTask task, long period) {
        if (timer == null) {
            timer = new Timer(true);
        }
        timer.schedule(task, 0, period);
    }

    public void cancelFuture() {
        if (future != null) {
            future.cancel();
            future = null;
        }
    }

    private int positionAt(int scrollY) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return 0;
        }
        int pos = initPosition + Math.round(scrollY / itemHeight);
        if (isLoop) {
            pos = ((pos % count) + count) % count;
        } else {
            pos = Math.max(0, Math.min(pos, count - 1));
        }
        return pos;
    }

    private void onItemSelected() {
        selectedItem = positionAt(totalScrollY);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selectedItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2.0F;
        float firstLine = centerY - itemHeight / 2.0F;
        float secondLine = centerY + itemHeight / 2.0F;
        canvas.drawLine(0, firstLine, getWidth(), firstLine, paintIndicator);
        canvas.drawLine(0, secondLine, getWidth(), secondLine, paintIndicator);

        int change = (int) (totalScrollY / itemHeight);
        float offset = totalScrollY - change * itemHeight;
        int half = getHeight() / (int) itemHeight / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = initPosition + change + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = getContentText(adapter.getItem(index));
            float y = centerY + i * itemHeight - offset;
            boolean center = Math.abs(y - centerY) < itemHeight / 2.0F;
            Paint paint = center ? paintCenterText : paintOuterText;
            float x = (getWidth() - paint.measureText(text)) / 2.0F;
            canvas.drawText(text, x, y + maxTextHeight / 2.0F, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                previousY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = (int) Math.max(top, Math.min(totalScrollY, bottom));
                }
                invalidate();
                break;
            default:
                handler.sendEmptyMessage(MSG_SMOOTH_SCROLL);
                break;
        }
        return true;
    }
}
