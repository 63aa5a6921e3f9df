/*
 * A PopupWindow that dims the screen behind itself. Each show call first adds a full-screen view
 * with a half-transparent black background (0x7f000000) under the anchor's window token, then
 * shows the popup itself. A touch on that overlay or the back key dismisses the popup. dismiss
 * removes the overlay before the popup closes, and overlayView is the state shared between
 * attaching and removing it.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.meltavex.mobile.android.R;

/**
 * 带背景遮罩的PopupWindow
 */
public class BasePopupWindow extends PopupWindow {

    protected WindowManager windowManager;
    protected Context context;
    protected View overlayView;

    public BasePopupWindow(Context context, int width, int height) {
        super(width, height);
        // Runs before the other setup so the popup's window is created as an application
        // sub-panel.
        initWindowType();
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty ColorDrawable still counts as a background, which PopupWindow uses for
        // outside-touch handling together with setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.Animations_PopUpMenu_Center);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @TargetApi(23)
    private void initWindowType() {
        setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
    }

    /**
     * The overlay is a separate window added straight to the WindowManager under the given token.
     * The token must belong to a window that is currently attached, or addView fails. The view is
     * kept in overlayView so removeOverlay can take it off again.
     */
    private void attachOverlay(IBinder token) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.FIRST_SUB_WINDOW;
        params.token = token;
        params.windowAnimations = android.R.style.Animation_Toast;
        overlayView = new View(context);
        overlayView.setBackgroundColor(0x7f000000);
        overlayView.setFitsSystemWindows(false);
        overlayView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // Returning false leaves the touch unconsumed after dismissing.
                return false;
            }
        });
        windowManager.addView(overlayView, params);
    }

    /**
     * The null check and the reset make a second dismiss a no-op for the overlay.
     */
    private void removeOverlay() {
        if (overlayView != null) {
            windowManager.removeViewImmediate(overlayView);
            overlayView = null;
        }
    }

    @Override
    public void dismiss() {
        // The overlay is removed synchronously first, so the dim layer never outlives the popup.
        removeOverlay();
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The overlay is added before the popup so it sits underneath it; showAtLocation below
        // follows the same order.
        attachOverlay(anchor.getWindowToken());
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        attachOverlay(parent.getWindowToken());
        super.showAtLocation(parent, gravity, x, y);
    }

}
