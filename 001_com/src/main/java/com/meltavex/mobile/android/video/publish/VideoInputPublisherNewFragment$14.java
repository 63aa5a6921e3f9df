package com.meltavex.mobile.android.video.publish;

import com.meltavex.mobile.android.live.switchOrientation.OnInputLayoutChangeListener;

/**
 * 软键盘弹出或收起、窗口大小变化后重新排预览区域
 */
class VideoInputPublisherNewFragment$14 implements OnInputLayoutChangeListener.OnLayoutChangeListener {

    final VideoInputPublisherNewFragment fragment;

    VideoInputPublisherNewFragment$14(VideoInputPublisherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(int motionId, int keyboardHeight) {
        if (fragment.views != null) {
            fragment.updatePreviewLayout();
        }
    }
}
