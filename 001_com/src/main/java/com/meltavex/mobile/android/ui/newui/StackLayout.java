package com.meltavex.mobile.android.ui.newui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.ui.base.fragment.FragmentManager$AnimationType;

/**
 * 层叠的页面容器：后加入的子视图盖在上面并从右侧滑入；移除最上层时向右滑出。
 * 打开拖动返回时，从左边缘向右拖过三分之一宽度松手即移除最上层。
 */
public class StackLayout extends FrameLayout {

    private static final int DURATION = 250;

    public interface OnStackAnimationListener {
        void onPushAnimationStart();

        void onPushAnimationEnd();

        void onPopAnimationStart();

        void onPopAnimationEnd();
    }

    /** 压入前可改变使用的动画 */
    public interface ViewAnimationSetListener {
        FragmentManager$AnimationType adjustAnimationType(FragmentManager$AnimationType animType);
    }

    private OnStackAnimationListener stackAnimationListener;
    private ViewAnimationSetListener viewAnimationSetListener;
    private boolean animating = false;
    private boolean interceptEnabled = false;
    private boolean dragEnabled = false;
    private float dragStartX = -1;

    public StackLayout(Context context) {
        super(context);
    }

    public StackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnStackAnimationListener(OnStackAnimationListener listener) {
        this.stackAnimationListener = listener;
    }

    public void setViewAnimationSetListener(ViewAnimationSetListener listener) {
        this.viewAnimationSetListener = listener;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** 为true时子视图收不到触摸 */
    public void setInterceptEnabled(boolean enabled) {
        this.interceptEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (getChildCount() <= 1) {
            return;
        }
        FragmentManager$AnimationType type = FragmentManager$AnimationType.PUSH;
        if (viewAnimationSetListener != null) {
            type = viewAnimationSetListener.adjustAnimationType(type);
        }
        if (type == FragmentManager$AnimationType.NOTHING) {
            if (stackAnimationListener != null) {
                stackAnimationListener.onPushAnimationEnd();
            }
            return;
        }
        float from = type == FragmentManager$AnimationType.POP ? -1f : 1f;
        if (stackAnimationListener != null) {
            stackAnimationListener.onPushAnimationStart();
        }
        animate(child, from, 0f, new Runnable() {
            @Override
            public void run() {
                if (stackAnimationListener != null) {
                    stackAnimationListener.onPushAnimationEnd();
                }
            }
        });
    }

    /** 移除最上层(有下一层时带滑出动画) */
    public void popTop() {
        final View top = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        if (top == null || animating) {
            return;
        }
        if (getChildCount() == 1) {
            removeView(top);
            if (stackAnimationListener != null) {
                stackAnimationListener.onPopAnimationEnd();
            }
            return;
        }
        if (stackAnimationListener != null) {
            stackAnimationListener.onPopAnimationStart();
        }
        animate(top, 0f, 1f, new Runnable() {
            @Override
            public void run() {
                removeView(top);
                if (stackAnimationListener != null) {
                    stackAnimationListener.onPopAnimationEnd();
                }
            }
        });
    }

    private void animate(final View view, float fromX, float toX, final Runnable end) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // 在动画回调之外执行，避免在绘制过程中改动视图树
                post(end);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptEnabled || animating) {
            return true;
        }
        if (dragEnabled && getChildCount() > 1) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                dragStartX = ev.getX() < getWidth() / 10f ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE && dragStartX >= 0
                    && ev.getX() - dragStartX > getWidth() / 20f) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragEnabled && dragStartX >= 0 && getChildCount() > 1) {
            View top = getChildAt(getChildCount() - 1);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    top.setTranslationX(Math.max(0, ev.getX() - dragStartX));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean back = ev.getX() - dragStartX > getWidth() / 3f;
                    top.setTranslationX(0);
                    dragStartX = -1;
                    if (back) {
                        popTop();
                    }
                    return true;
                default:
                    return true;
            }
        }
        return super.onTouchEvent(ev) || interceptEnabled;
    }
}
