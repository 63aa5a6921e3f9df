/*
 * Base class for live-room dialogs that sizes and places their window. Subclasses build their
 * views in initView and may style the window in applyWindowStyle, which both layout methods call
 * first. onCreate runs the layout before calling the superclass. show runs the layout again after
 * the window appears, so the width and gravity chosen by layoutDialog are applied to the visible
 * window. show posts its work to the owning activity's UI thread, so callers on any thread can use
 * it.
 */
package com.meltavex.mobile.android.live.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public abstract class LiveRoomDialog extends Dialog {
    Activity activity;
    public LiveRoomDialog(Activity activity) {
        super(activity, R.style.RenrenConceptDialogForLive);
        this.activity = activity;
    }

    /**
     * The default centers the dialog; because the method is public and not final, a subclass can
     * override it to use setBottomLayout.
     */
    public void layoutDialog() {
        setCenterLayout();
    }

    public void applyWindowStyle(Window dialogWindow) {
    }

    /**
     * Pins the dialog to the bottom edge at full width. FLAG_NOT_TOUCH_MODAL lets touches outside
     * the dialog reach the windows behind it. bottomY is in dp: 10 lifts the dialog dpToPx(10)
     * pixels above the bottom.
     */
    public void setBottomLayout(int bottomY) {
        Window dialogWindow = getWindow();
        applyWindowStyle(dialogWindow);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.y = Methods.dpToPx(bottomY);
        dialogWindow.setAttributes(lp);
    }

    public void setCenterLayout() {
        Window dialogWindow = getWindow();
        applyWindowStyle(dialogWindow);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The portrait screen width less 95 dp; with center gravity this leaves equal margins on
        // both sides.
        lp.width = Variables.screenWidthForPortrait - Methods.dpToPx(95);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutDialog();
        super.onCreate(savedInstanceState);
        initView();
    }

    public abstract void initView();

    @Override
    public void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveRoomDialog.super.show();
                layoutDialog();
            }
        });
    }

}
