/*
 * Click handler installed by showTakePhotoGuide: it closes the guide overlay and stores
 * isFirstSeeShortVideo as false, so on later runs the constructor does not start the first-run
 * sequence.
 */
package com.meltavex.mobile.android.video.recorder;

import android.view.View;

import com.meltavex.mobile.android.utils.SharedPrefHelper;

class RecorderGuideManager$6 implements View.OnClickListener {
    private RecorderGuideManager manager;RecorderGuideManager$6(RecorderGuideManager manager){
        this.manager=manager;
    }
    @Override
    public void onClick(View v) {
        manager.guideView.dismiss();
        SharedPrefHelper.putBoolean("isFirstSeeShortVideo", false);
    }
}
