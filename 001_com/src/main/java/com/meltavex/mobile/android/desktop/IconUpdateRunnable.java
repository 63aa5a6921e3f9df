/*
 * Runs on the builder's handler thread. It stores a decoded icon on its AppHolder and tells both
 * the desktop list's adapter and the my-apps sub-list's adapter to redraw.
 */
package com.meltavex.mobile.android.desktop;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.service.uapp.AppHolder;

class IconUpdateRunnable implements Runnable {
    private SyncIconsAsyncTask task;

    private Object[] values;

    IconUpdateRunnable(SyncIconsAsyncTask task, Object[] values) {
        this.task = task;
        this.values = values;
    }

    @Override
    public void run() {
        // values holds the app at index 0 and the bitmap at index 1, as SyncIconsAsyncTask passes
        // them.
        AppHolder app = (AppHolder) values[0];
        Bitmap bmp = (Bitmap) values[1];
        app.icon = bmp;
        task.builder.list.getListViewGroup().getCowAdapter().notifyChanged();
        task.builder.list.getMyAppsSubList().getAdapter().notifyChanged();
    }
}
