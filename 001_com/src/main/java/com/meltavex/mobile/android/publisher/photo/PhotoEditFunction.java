/*
 * Base for the tools shown in the photo edit panel. Each tool supplies its own view and reset,
 * while this class keeps a showing flag that show sets and dismiss clears, and offers empty
 * lifecycle and key hooks for subclasses to override. It also provides a JPEG writer and a way for
 * worker threads to post work back to the activity's UI thread.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class PhotoEditFunction {
    private boolean showing;
    /**
     * 编辑功能模块所依赖的 activity
     */
    protected FragmentActivity activity;
    /**
     * 代表一个照片编辑的容器
     */
    protected PhotoEditable editable;

    public PhotoEditFunction(Activity activity, PhotoEditable editable) {
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        this.activity = (FragmentActivity) activity;
        this.editable = editable;
    }

    public static void onInit() {
    }

    /**
     * Writes bitmap as a quality-100 JPEG through an 8 KB buffer. It returns true only when
     * compression succeeds, and false for a null bitmap, a failed compress or any thrown error;
     * the finally block closes the stream on every path that opened it.
     */
    protected static boolean saveBitmap(final Bitmap bitmap, String filePath) {
        if (bitmap == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(filePath), 8192);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.close();
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 返回编辑功能模块的 view
     */
    public abstract View getView();

    public abstract void onHide();

    public void dismiss() {
        showing = false;
    }

    public void show() {
        showing = true;
    }

    public abstract void reset(boolean rebuild);

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Hook: editing starts over on the same photo. */
    public void onEditRestart() {
    }

    public void onCreate(Bundle bundle) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public boolean isResident() {
        return false;
    }

    /**
     * Subclasses that override show or dismiss must call super for this flag to stay accurate.
     */
    protected final boolean isShowing() {
        return this.showing;
    }

    /**
     * Posts through the activity, so code on worker threads can reach views this way.
     */
    protected final void runOnUiThread(Runnable task) {
        this.activity.runOnUiThread(task);
    }
}
