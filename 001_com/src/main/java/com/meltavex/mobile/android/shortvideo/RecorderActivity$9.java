/*
 * Click listener that, when its view is clicked, runs the Runnable passed to its constructor, and
 * does nothing if that Runnable is null.
 */
package com.meltavex.mobile.android.shortvideo;

import android.view.View;

class RecorderActivity$9 implements View.OnClickListener {
    private RecorderActivity activity;
    private Runnable action;

    RecorderActivity$9(RecorderActivity activity, Runnable runnable) {
        this.action = runnable;
    }

    @Override
    public void onClick(View view) {
        if (this.action != null) {
            this.action.run();
        }
    }
}
