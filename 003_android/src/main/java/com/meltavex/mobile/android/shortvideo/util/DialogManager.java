/*
 * Shows and tears down one shared "please wait" dialog through static state. buildDialog first
 * closes any previous dialog, then picks the dialog body from the type of the view argument.
 * showDialog is the only method that stores the shown dialog, so setDialogTitle, updateProgress
 * and closeDialog act on the dialog from the last showDialog call. Those three methods pass their
 * target and value to ThreadUtils.updateView with the caller's handler rather than touching the
 * widget directly.
 */
package com.meltavex.mobile.android.shortvideo.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

public class DialogManager {
    private static final String TAG = DialogManager.class.getSimpleName();
    /**
     * Set by buildDialog in both the spinner and the horizontal-bar case, and cleared by
     * closeDialog; updateProgress targets whichever bar was built last.
     */
    public static ProgressBar progressBar;
    public static AlertDialog dialog;
    /**
     * Zero or negative means the default builder; any positive value is passed to the
     * AlertDialog.Builder constructor as a theme resource.
     */
    public static int theme;

    /**
     * The returned builder is not shown, and dialog is not assigned here. The view argument is
     * null for a spinner, an Integer for a progress maximum, or a View to embed. Any other type
     * only gets a log line and leaves the dialog with just its title.
     */
    public static AlertDialog.Builder buildDialog(Context ctx, Handler handler, Object view, boolean isCancelable) {
        // Runs before building, so calling this twice releases the previous dialog and progress
        // bar instead of leaking them.
        closeDialog(handler);
        AlertDialog.Builder builder;
        if (theme > 0) {
            builder = new AlertDialog.Builder(ctx, theme);
        } else {
            builder = new AlertDialog.Builder(ctx);
        }
        builder.setCancelable(isCancelable);
        builder.setTitle("请等待...");
        if (view == null) {
            progressBar = new ProgressBar(ctx);
            builder.setView(progressBar);
        } else if (view.getClass().equals(Integer.class)) {
            // A positive count such as 100 gives a horizontal bar with max 100. Zero or a negative
            // count falls through to the indeterminate spinner below.
            int total = ((Integer) view).intValue();
            if (total > 0) {
                RelativeLayout rl = new RelativeLayout(ctx);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                // LayoutParams margins are in pixels, so these 15 px do not scale with screen
                // density.
                rlp.leftMargin = 15;
                rlp.rightMargin = 15;
                progressBar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setMax(total);
                rl.addView(progressBar, rlp);
                builder.setView(rl);
            } else {
                progressBar = new ProgressBar(ctx);
                builder.setView(progressBar);
            }
        } else if (View.class.isAssignableFrom(view.getClass())) {
            LogUtils.d(TAG, "buildDialogNotShow========View.class.isAssignableFrom(view.getClass())");
            // The caller's view is wrapped, centered, at its own size with a 30 px top margin.
            RelativeLayout rl = new RelativeLayout(ctx);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            rlp.topMargin = 30;
            rl.addView((View) view, rlp);
            builder.setView(rl);
        } else {
            LogUtils.d(TAG, "未知的Dialog View类型: " + view.getClass().getName());
        }

        return builder;
    }

    public static void updateProgress(int total, Handler handler) {
        ThreadUtils.updateView(handler, progressBar, total);
    }

    public static void setDialogTitle(String title, Handler handler) {
        ThreadUtils.updateView(handler, dialog, title);
    }

    public static void showDialog(Context ctx, Handler handler, Object view, boolean isCancelable) {
        AlertDialog.Builder builder = buildDialog(ctx, handler, view, isCancelable);
        // show() creates and displays the dialog; keeping the result here is what lets the other
        // static methods reach it later.
        dialog = builder.show();
    }

    /**
     * Does nothing when no dialog is stored, so calling it repeatedly is harmless.
     */
    public static void closeDialog(Handler handler) {
        if (dialog != null) {
            try {
                // Looks up a field named mShowing declared on the dialog's superclass and forces
                // it to true. If the lookup or the write fails, the exception is only logged and
                // the close still goes ahead.
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, true);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "dialog no dismiss failed", e);
            }
            ThreadUtils.updateView(handler, dialog, false);
            // Clearing both fields makes later title or progress updates target nothing until the
            // next showDialog.
            dialog = null;
            progressBar = null;
        }
    }
}
