/*
 * Click handler for the recording guide. It stores isFirstSeeShortVideoRecording as false, hides
 * the guide's layout and closes the overlay. It then calls performClick on the container's capture
 * button, so the tap that ends the guide is passed on to that button.
 */
package com.meltavex.mobile.android.video.recorder;

import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.SharedPrefHelper;

class RecorderGuideManager$8 implements View.OnClickListener {
    private RecorderGuideManager manager;
    private LinearLayout viewGroup;

    RecorderGuideManager$8(RecorderGuideManager manager, LinearLayout viewGroup) {
        this.manager = manager;
        this.viewGroup = viewGroup;
    }

    @Override
    public void onClick(View v) {
        SharedPrefHelper.putBoolean("isFirstSeeShortVideoRecording", false);
        viewGroup.setVisibility(View.GONE);
        manager.guideView.dismiss();
        manager.container.findViewById(R.id.id_capture_button).performClick();
    }
}
