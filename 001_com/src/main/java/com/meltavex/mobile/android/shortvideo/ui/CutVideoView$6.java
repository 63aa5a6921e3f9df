/*
 * Posted on the texture container after layout, this records the container's starting window
 * position. cutVideo later subtracts it to measure how far the user scrolled the video.
 */
package com.meltavex.mobile.android.shortvideo.ui;

class CutVideoView$6 implements Runnable {
    private CutVideoView outerView;

    CutVideoView$6(CutVideoView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void run() {

        outerView.windowLocation = new int[2];
        outerView.textureContainer.getLocationInWindow(outerView.windowLocation);// 获取在窗口中的位置

    }
}
