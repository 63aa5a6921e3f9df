/*
 * Background tap handler for the guide overlay; it forwards the tap to whichever clickListener the
 * manager holds at tap time, and does nothing while none is set.
 */
package com.meltavex.mobile.android.video.recorder;

import android.view.View;

class RecorderGuideManager$1 implements View.OnClickListener {
    private RecorderGuideManager manager;RecorderGuideManager$1(RecorderGuideManager manager){
        this.manager=manager;
    }
    @Override
    public void onClick(View v) {
        if (manager.clickListener != null) {
            manager.clickListener.onClick(v);
        }
    }
}
