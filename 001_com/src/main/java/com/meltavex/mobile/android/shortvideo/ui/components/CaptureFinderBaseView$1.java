/*
 * Delayed task that sets the view's focus state back to Disabled, unless a newer focus request
 * arrived after it was created, and always requests a redraw.
 */
package com.meltavex.mobile.android.shortvideo.ui.components;

class CaptureFinderBaseView$1 implements Runnable
{
    private int savedFocusVersion;
    private CaptureFinderBaseView view;

    CaptureFinderBaseView$1(CaptureFinderBaseView view)
    {
        // setFocusState bumps the counter before building this task, so the snapshot is that
        // request's own version.
        this.savedFocusVersion = view.focusVersion;
        this.view = view;
    }

    public void run()
    {
        // only reset when no newer focus request arrived in the meantime
        if (this.savedFocusVersion == this.view.focusVersion)
          CaptureFinderBaseView.updateFocusState(this.view, CaptureFinderBaseView$FocusState.Disabled);
        this.view.postInvalidate();
    }
}
