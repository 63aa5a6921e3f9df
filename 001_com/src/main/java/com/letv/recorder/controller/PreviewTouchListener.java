// Stand-in for the LeCloud recorder SDK's PreviewTouchListener (com.letv.recorder), written here in 001_com beside
// Publisher, which it uses: the SDK class is missing from the first commit and its engine is native.
// A touch on the preview focuses there when the camera settings ask for focus on touch.
package com.letv.recorder.controller;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {
    private final Publisher publisher;

    PreviewTouchListener(Publisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP)
            return true;
        if (publisher.getCameraParams() != null && publisher.getCameraParams().isFocusOnTouch())
            publisher.focusAtPoint(event);
        return true;
    }
}
