/*
 * Computes where the call window sits on a surface, in pixels, from fixed ratios. When the video
 * size is unknown, the ratios apply to the surface itself. Otherwise the video is scaled to fill
 * the surface with a center crop, the ratios apply to the scaled video on the axis that overflows,
 * and the window is shifted back by half of that overflow.
 */
package com.meltavex.mobile.android.live.livecall;

import android.util.Log;
import android.view.View;

public class LiveCallConfig {

    private static final String TAG = "LiveCallConfig";

    public static final int DEFAULT_FPS = 15;
    public static final int DEFAULT_SIZE = 400;
    /**
     * The window spans x from 72% to 100% of the width and y from 64% to 90% of the height, so it
     * touches the right edge.
     */
    public static final float RATIO_X =  0.72f;
    public static final float RATIO_Y = 0.64f;
    public static final float RATIO_WIDTH = 0.28f;
    public static final float RATIO_HEIGHT = 0.26f;

    /**
     * Pixel rectangle measured from the surface's top-left corner.
     */
    public static class LiveCallWinRect {
        public int left;
        public int top;
        public int width;
        public int height;
    }


    /**
     * 计算连麦窗口在surface上的位置和尺寸。
     * 视频按中心裁切的方式适配surface，窗口按RATIO_X、RATIO_Y、RATIO_WIDTH、RATIO_HEIGHT
     * 的比例放置在缩放后的视频区域内，并减去超出surface的部分。
     * 视频宽或高为0时直接按surface的尺寸计算。
     * @param surfaceView 预览ui
     * @param width 视频宽
     * @param height 视频高
     */
    public static LiveCallWinRect getWinRect(View surfaceView, int width, int height) {
        Log.i(TAG,String.format("getWinRect surfaceWidth = %d surfaceHeight = %d videoWidth = %d videoHeight = %d",surfaceView.getWidth(),surfaceView.getHeight(),width,height));
        LiveCallWinRect rect = new LiveCallWinRect();
        // KSYLiveCaller passes 0,0, so it always takes this branch. Example: on a 1080x1920
        // surface this gives left 777, top 1228, width 302 and height 499.
        if (width == 0 || height == 0) {
            // 视频尺寸未知时按surface的比例计算
            rect.left = (int) (surfaceView.getWidth() * RATIO_X);
            rect.top = (int) (surfaceView.getHeight() * RATIO_Y);
            rect.width = (int) (surfaceView.getWidth() * RATIO_WIDTH);
            rect.height = (int) (surfaceView.getHeight() * RATIO_HEIGHT);
        } else {
            float wR = ((float) surfaceView.getWidth()) / surfaceView.getHeight();
            float vR = ((float) width) / height;
            // The surface is wider than the video, so the video is scaled to the surface width and
            // overflows vertically. Example: surface 1080x1920 with video 360x1280 gives a scaled
            // height of 3840, top 2457 - 960 = 1497 and height 998.
            if (wR > vR) {
                int zoomedVideoHeight = (int) (surfaceView.getWidth() / (float) width * height);
                rect.left = (int) (surfaceView.getWidth() * RATIO_X);
                rect.top = (int) (zoomedVideoHeight * RATIO_Y) - (zoomedVideoHeight - surfaceView.getHeight()) / 2;
                rect.width = (int) (surfaceView.getWidth() * RATIO_WIDTH);
                rect.height = (int) (zoomedVideoHeight * RATIO_HEIGHT);
            } else {
                int zoomedVideoWidth = (int) (surfaceView.getHeight() / (float) height * width);
                rect.left = (int) (zoomedVideoWidth * RATIO_X) - (zoomedVideoWidth - surfaceView.getWidth()) / 2;
                rect.top = (int) (surfaceView.getHeight() * RATIO_Y);
                rect.width = (int) (zoomedVideoWidth * RATIO_WIDTH);
                rect.height = (int) (surfaceView.getHeight() * RATIO_HEIGHT);
            }
        }
        return rect;
    }
}
