/*
 * Runnable that reports a failure as a long toast: an Exception shows its message and is logged
 * with its stack trace, anything else shows its toString, or ? for null.
 */
package com.meltavex.mobile.android.shortvideo;

import android.util.Log;
import android.widget.Toast;

/**
 * 在UI线程中显示提示信息
 */
class PreviewActivity$2 implements Runnable {
    private Object data;
    private PreviewActivity activity;
    
    PreviewActivity$2(PreviewActivity activity, final Object $msg) {
        this.activity = activity;
        this.data = $msg;
    }
    
    @Override
    public void run() {
        // isAssignableFrom also accepts subclasses, so any Exception type takes the first branch.
        if (data != null && Exception.class.isAssignableFrom(data.getClass())) {
            Toast.makeText(activity, "异常: " + ((Exception) data).getMessage(), Toast.LENGTH_LONG)
                    .show();
            Log.e("PreviewActivity", "Mod Fatal Error", (Exception) data);
        } else {
            Toast.makeText(activity, "未定义的异常：" + ((data == null) ? "?" : data.toString()),
                    Toast.LENGTH_LONG).show();
        }
    }
}
