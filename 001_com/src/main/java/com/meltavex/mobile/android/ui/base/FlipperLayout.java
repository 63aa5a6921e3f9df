package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 桌面上盖在列表上的内容层，可左右滑动：
 * 关闭时(-1000)只在屏幕右边露出edgeWidth宽的一条，打开时(-1001)盖满屏幕，向右翻开时(-1002)露出右边一页。
 */
public class FlipperLayout extends FrameLayout {

    public static final int SCREEN_STATE_CLOSE = -1000;
    public static final int SCREEN_STATE_OPEN = -1001;
    public static final int SCREEN_STATE_RIGHT = -1002;

    private static final int DURATION = 300;

    /** 打开/关闭结束时回调 */
    public interface OnOpenListener {
        default void onOpen() {
        }

        default void onFlipperOpened() {
        }

        default void onFlipperClosed() {
        }
    }

    /** 翻到右边一页时回调 */
    public interface OnRightListener {
        void onFlipperRight();
    }

    /** 开始滑动时回调 */
    public interface OnScrollListener {
        void onFlipperScrolling();
    }

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int edgeWidth;
    private int screenState = SCREEN_STATE_CLOSE;
    private int targetState = SCREEN_STATE_CLOSE;
    private float lastX;
    private float downX;
    private boolean dragging;

    private OnOpenListener onOpenListener;
    private OnRightListener onRightListener;
    private OnScrollListener onScrollListener;

    public FlipperLayout(Context context) {
        super(context);
        init(context);
    }

    public FlipperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlipperLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        edgeWidth = (int) (context.getResources().getDisplayMetrics().density * 80);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    public void setOnRightListener(OnRightListener listener) {
        onRightListener = listener;
    }

    public void setOnFlipperScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public int getScreenState() {
        return screenState;
    }

    public int getCurrentPage() {
        return screenState;
    }

    public boolean isFlipping() {
        return dragging || !scroller.isFinished();
    }

    /** 各状态对应的scrollX */
    private int scrollXOf(int state) {
        switch (state) {
            case SCREEN_STATE_OPEN:
                return 0;
            case SCREEN_STATE_RIGHT:
                return getWidth() - edgeWidth;
            default:
                return -(getWidth() - edgeWidth);
        }
    }

    private void flipTo(int state, boolean animate) {
        targetState = state;
        int from = getScrollX();
        int to = scrollXOf(state);
        if (onScrollListener != null && from != to) {
            onScrollListener.onFlipperScrolling();
        }
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (!animate || from == to) {
            scrollTo(to, 0);
            onFlipFinished();
            return;
        }
        scroller.startScroll(from, 0, to - from, 0, DURATION);
        invalidate();
    }

    private void onFlipFinished() {
        screenState = targetState;
        switch (screenState) {
            case SCREEN_STATE_OPEN:
                if (onOpenListener != null) {
                    OnOpenListener listener = onOpenListener;
                    listener.onOpen();
                    listener.onFlipperOpened();
                }
                break;
            case SCREEN_STATE_RIGHT:
                if (onRightListener != null) {
                    onRightListener.onFlipperRight();
                }
                break;
            default:
                if (onOpenListener != null) {
                    onOpenListener.onFlipperClosed();
                }
                break;
        }
    }

    public void open() {
        flipTo(SCREEN_STATE_OPEN, true);
    }

    public void close() {
        flipTo(SCREEN_STATE_CLOSE, true);
    }

    /** 内容向左盖满屏幕 */
    public void flipLeft() {
        open();
    }

    /** 翻到右边一页 */
    public void flipRight() {
        flipTo(SCREEN_STATE_RIGHT, true);
    }

    /** 返回：右边一页回到内容，内容回到列表 */
    public void flipBack() {
        if (screenState == SCREEN_STATE_RIGHT) {
            open();
        } else {
            close();
        }
    }

    /** 不带动画直接关闭 */
    public void flipDown() {
        flipTo(SCREEN_STATE_CLOSE, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (scroller.isFinished()) {
            scrollTo(scrollXOf(screenState), 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
            if (scroller.isFinished()) {
                onFlipFinished();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    if (onScrollListener != null) {
                        onScrollListener.onFlipperScrolling();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                    if (onScrollListener != null) {
                        onScrollListener.onFlipperScrolling();
                    }
                }
                if (dragging) {
                    int min = scrollXOf(SCREEN_STATE_CLOSE);
                    int max = onRightListener != null ? scrollXOf(SCREEN_STATE_RIGHT) : 0;
                    int next = (int) (getScrollX() + (lastX - x));
                    scrollTo(Math.max(min, Math.min(max, next)), 0);
                }
                lastX = x;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!dragging) {
                    return true;
                }
                dragging = false;
                int scrollX = getScrollX();
                int state;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // 向右甩：往列表方向；向左甩：往内容/右页方向
                    if (velocity > 0) {
                        state = scrollX > 0 ? SCREEN_STATE_OPEN : SCREEN_STATE_CLOSE;
                    } else {
                        state = scrollX < 0 || onRightListener == null ? SCREEN_STATE_OPEN : SCREEN_STATE_RIGHT;
                    }
                } else if (scrollX < scrollXOf(SCREEN_STATE_CLOSE) / 2) {
                    state = SCREEN_STATE_CLOSE;
                } else if (scrollX > scrollXOf(SCREEN_STATE_RIGHT) / 2 && onRightListener != null) {
                    state = SCREEN_STATE_RIGHT;
                } else {
                    state = SCREEN_STATE_OPEN;
                }
                flipTo(state, true);
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }
}
