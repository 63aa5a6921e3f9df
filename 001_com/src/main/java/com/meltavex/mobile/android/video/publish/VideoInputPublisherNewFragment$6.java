package com.meltavex.mobile.android.video.publish;

import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;

/**
 * 定位结果：成功后以当前位置搜索周边地点，失败时提示
 */
class VideoInputPublisherNewFragment$6 implements BDMapLocationImpl.LocateStatusListener {

    final VideoInputPublisherNewFragment fragment;

    VideoInputPublisherNewFragment$6(VideoInputPublisherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocateStart() {
    }

    @Override
    public void onLocateEnd() {
    }

    @Override
    public void onLocateFailed(String error) {
        fragment.postMessage("位置");
    }

    @Override
    public void onLocateSuccess(double latitude, double longitude) {
        fragment.loadPoiList(true);
    }
}
