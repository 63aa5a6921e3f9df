/*
 * Gallery selection listener: each selection starts one thread that waits for photoNew.isBusy to
 * clear, pauses 200 ms, then has a handler refresh the per-photo views for that position.
 */
package com.meltavex.mobile.android.photo;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final PhotoNew photoNew;
    final LinearLayout layout;
    GalleryItemSelectedListener(PhotoNew photoNew, LinearLayout layout) {
        this.photoNew = photoNew;
        this.layout = layout;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, final View view,
            final int position, long id) {
        // Built on the calling UI thread, so this Handler's messages, and the view updates they
        // trigger, run on that thread.
        Handler imgLoadHandler = new PhotoSelectionHandler(this, position);
        new Thread(new SelectionDelayRunnable(this, imgLoadHandler)).start();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    
}
