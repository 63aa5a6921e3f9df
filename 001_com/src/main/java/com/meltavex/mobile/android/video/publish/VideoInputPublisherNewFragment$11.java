package com.meltavex.mobile.android.video.publish;

import android.view.View;

import com.meltavex.mobile.android.video.edit.VideoCoverEditFragment;

/**
 * 更换封面
 */
class VideoInputPublisherNewFragment$11 implements View.OnClickListener {

    static final int REQUEST_COVER = 6481;

    final VideoInputPublisherNewFragment fragment;

    VideoInputPublisherNewFragment$11(VideoInputPublisherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideSoftInput();
        VideoCoverEditFragment.launch(fragment.getActivity(), null, REQUEST_COVER);
    }
}
