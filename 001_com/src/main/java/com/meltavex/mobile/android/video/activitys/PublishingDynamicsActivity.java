/*
 * Shows the video_preview_publish_layout screen; beyond the base class setup in onCreate, the
 * activity adds no behaviour.
 */
package com.meltavex.mobile.android.video.activitys;

import android.os.Bundle;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;

public class PublishingDynamicsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preview_publish_layout);
    }
}
