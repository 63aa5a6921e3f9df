/*
 * Shows its message as a long toast using VarComponent's context; run it on a thread with a
 * Looper, since Toast needs one.
 */
package com.meltavex.mobile.android.chat;

import android.widget.Toast;

import com.meltavex.mobile.android.service.VarComponent;

class ToastRunnable implements Runnable {
    private String message;
    public ToastRunnable(String message) {
        this.message = message;
    }
    public void run() {
        Toast.makeText(VarComponent.getContext(), message, Toast.LENGTH_LONG).show();
    }
    
}
