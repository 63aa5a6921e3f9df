/*
 * Key listener on the focusable progress layout. While the progress bar shows, Back cancels all
 * pending HTTP requests through HttpManager.cancelAll(true), dismisses the bar and consumes the
 * key. The fragment's afterLoading path may still run later and dismiss an already hidden bar.
 */
package com.meltavex.mobile.android.friends;

import android.view.KeyEvent;
import android.view.View;

import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.newnet.HttpManager;

class MyGroupListFragment$16 implements View.OnKeyListener {
    private MyGroupListFragment outer;

    MyGroupListFragment$16(MyGroupListFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.outer.isProgressBarShow()) {
                HttpProviderWrapper.getInstance();
                HttpManager.cancelAll(true);
                this.outer.dismissProgressBar();
                return true;
            }
            // With no progress showing, returning false lets Back reach the normal handling and
            // leave the screen.
            return false;
        }
        return false;
    }
}
