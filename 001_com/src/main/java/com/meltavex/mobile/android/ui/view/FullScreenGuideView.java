package com.meltavex.mobile.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 盖在整个窗口上的引导层：半透明遮罩上摆放引导视图，点击(或返回键)关闭
 */
public class FullScreenGuideView extends FrameLayout {

    /**
     * 实现者覆盖三种写法之一即可：视图调用 onDismiss，依次转到 onViewDismiss、onViewDismissed
     */
    public interface ViewDismissListener {
        default void onDismiss() {
            onViewDismiss();
        }

        default void onViewDismiss() {
            onViewDismissed();
        }

        default void onViewDismissed() {
        }
    }

    private static final int DEFAULT_MASK = 0x99000000;

    /** 引导的内容视图（遮罩本身） */
    public final View contentView = this;

    private Activity activity;
    private boolean showing = false;
    private boolean dismissOnTouch = true;
    private boolean cancelable = true;
    private ViewDismissListener dismissListener;
    private View.OnClickListener backgroundClickListener;

    public FullScreenGuideView(Context context) {
        super(context);
        activity = findActivity(context);
        setBackgroundColor(DEFAULT_MASK);
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backgroundClickListener != null) {
                    backgroundClickListener.onClick(v);
                }
                if (dismissOnTouch) {
                    dismiss();
                }
            }
        });
    }

    /** 按相对布局摆放引导内容的层，铺满整个引导 */
    public final android.widget.RelativeLayout contentLayout;

    {
        contentLayout = new android.widget.RelativeLayout(getContext());
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 把FrameLayout式的gravity换成相对布局的规则 */
    public static android.widget.RelativeLayout.LayoutParams applyGravity(int gravity,
            android.widget.RelativeLayout.LayoutParams params) {
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            params.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL);
        } else if (horizontal == Gravity.RIGHT) {
            params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (horizontal == Gravity.LEFT) {
            params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_LEFT);
        }
        if (vertical == Gravity.CENTER_VERTICAL) {
            params.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
        } else if (vertical == Gravity.BOTTOM) {
            params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if (vertical == Gravity.TOP) {
            params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_TOP);
        }
        return params;
    }

    /** 引导显示、关闭、被触摸时的回调 */
    public interface FullScreenGuideViewListener {
        void onGuideShow();

        void onGuideDismiss();

        void onGuideTouch(MotionEvent event);
    }

    private FullScreenGuideViewListener guideListener;

    public void setGuideListener(FullScreenGuideViewListener listener) {
        this.guideListener = listener;
    }

    /** 点遮罩时回调 */
    public void setGuideClickListener(View.OnClickListener listener) {
        setOnBackgroundClickListener(listener);
    }

    /** 从窗口上拿掉 */
    public void remove() {
        dismiss();
    }

    /** 清掉内容和回调，之后不再使用 */
    public void recycle() {
        contentLayout.removeAllViews();
        guideListener = null;
        backgroundClickListener = null;
        dismissListener = null;
        showCallback = null;
        dismissCallback = null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private boolean clickThrough = false;

    /** 为true时遮罩不拦截触摸，下面的界面照常响应 */
    public void setClickThrough(boolean clickThrough) {
        this.clickThrough = clickThrough;
    }

    public void setMaskColor(int color) {
        setBackgroundColor(color);
    }

    public void setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
    }

    public void setOutsideDismissEnabled(boolean enabled) {
        this.dismissOnTouch = enabled;
    }

    /** 为false时返回键不关闭 */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setViewDismissListener(ViewDismissListener listener) {
        this.dismissListener = listener;
    }

    /** 关闭时运行listener */
    public void setOnDismissListener(final Runnable listener) {
        this.dismissListener = new ViewDismissListener() {
            @Override
            public void onDismiss() {
                listener.run();
            }
        };
    }

    public void setDismissListener(ViewDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnBackgroundClickListener(View.OnClickListener listener) {
        this.backgroundClickListener = listener;
    }

    /**
     * 按gravity和四边距摆放引导视图；clickListener不为null时点它回调并关闭
     */
    public void addGuideView(View view, int gravity, int left, int top, int right, int bottom,
            final View.OnClickListener clickListener) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        params.setMargins(left, top, right, bottom);
        addGuideView(view, gravity, left, top, right, bottom, clickListener, params);
    }

    public void addGuideView(View view, int gravity, int left, int top, int right, int bottom,
            final View.OnClickListener clickListener, ViewGroup.LayoutParams layoutParams) {
        LayoutParams params = layoutParams instanceof LayoutParams ? (LayoutParams) layoutParams
                : new LayoutParams(layoutParams);
        params.gravity = gravity;
        params.setMargins(left, top, right, bottom);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (clickListener != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                    dismiss();
                }
            });
        }
        addView(view, params);
    }

    public void addGuideContent(View view, int gravity, int left, int top, int right, int bottom,
            View.OnClickListener clickListener) {
        addGuideView(view, gravity, left, top, right, bottom, clickListener);
    }

    /** Same as addGuideImage. */
    public void addGuide(int resId, int gravity, int left, int top, int right, int bottom,
            View.OnClickListener clickListener) {
        addGuideImage(resId, gravity, left, top, right, bottom, clickListener);
    }

    public void addGuideImage(int resId, int gravity, int left, int top, int right, int bottom,
            View.OnClickListener clickListener) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        addGuideView(imageView, gravity == 0 ? Gravity.CENTER : gravity, left, top, right, bottom, clickListener);
    }

    public boolean isShowing() {
        return showing;
    }

    /** 加到Activity的窗口上；没有Activity时不显示 */
    public void show() {
        if (showing || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        if (guideListener != null) {
            guideListener.onGuideShow();
        }
        if (showCallback != null) {
            showCallback.run();
        }
    }

    /** 显示成功返回true */
    public boolean showGuide() {
        show();
        return showing;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (guideListener != null) {
            guideListener.onGuideDismiss();
        }
        if (dismissCallback != null) {
            dismissCallback.run();
        }
    }

    public void dismissGuide() {
        dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing && cancelable) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (guideListener != null) {
            guideListener.onGuideTouch(event);
        }
        super.onTouchEvent(event);
        // 遮罩吃掉所有触摸，下面的界面收不到；设了穿透时交给下面的界面
        return !clickThrough;
    }

    /** 遮罩本身(整个引导层)；去掉它的点击监听后点遮罩不再关闭 */
    public final View backgroundView = this;

    private View targetView;
    private int targetOffset;
    private Runnable showCallback;
    private Runnable dismissCallback;

    /** addCustomView的内容按这个视图的高度(加上offset)铺开 */
    public void setTargetView(View target) {
        this.targetView = target;
    }

    public void setOffset(int offset) {
        this.targetOffset = offset;
    }

    public void setOnShowCallback(Runnable callback) {
        this.showCallback = callback;
    }

    public void setOnDismissCallback(Runnable callback) {
        this.dismissCallback = callback;
    }

    /** 整宽的内容；设了目标视图时高度与它相同(加上offset)，否则按内容高度 */
    public void addCustomView(View view, int gravity, int left, int top, int right, int bottom,
            View.OnClickListener clickListener) {
        int height = targetView != null && targetView.getHeight() > 0
                ? targetView.getHeight() + targetOffset : ViewGroup.LayoutParams.WRAP_CONTENT;
        addGuideView(view, gravity, left, top, right, bottom, clickListener,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void addGuideViewWithParams(View view, int gravity, int left, int top, int right, int bottom,
            View.OnClickListener clickListener, ViewGroup.LayoutParams layoutParams) {
        addGuideView(view, gravity, left, top, right, bottom, clickListener, layoutParams);
    }

    public boolean isGuideShowing() {
        return isShowing();
    }

    public void setTouchOutsideDismiss(boolean dismiss) {
        setDismissOnTouch(dismiss);
    }

    /** 同 setDismissOnTouch: false 时点遮罩不关闭 */
    public void setAutoDismiss(boolean autoDismiss) {
        setDismissOnTouch(autoDismiss);
    }

    /** 同 addGuideView */
    public void setGuideView(View view, int gravity, int left, int top, int right, int bottom,
            View.OnClickListener clickListener) {
        addGuideView(view, gravity, left, top, right, bottom, clickListener);
    }

    /** 同 setOnDismissCallback */
    public void setDismissCallback(Runnable callback) {
        setOnDismissCallback(callback);
    }

}
