package com.meltavex.mobile.android.video.publish;

import com.meltavex.mobile.android.video.VideoTagInfoAdapter$AddTagListener;

import java.util.ArrayList;

/**
 * 标签选中变化时，按标题重设选中标签的id
 */
class VideoInputPublisherNewFragment$2 implements VideoTagInfoAdapter$AddTagListener {

    final VideoInputPublisherNewFragment fragment;

    VideoInputPublisherNewFragment$2(VideoInputPublisherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagsChanged(ArrayList<String> tags) {
        fragment.selectTagsByTitle(tags);
    }
}
