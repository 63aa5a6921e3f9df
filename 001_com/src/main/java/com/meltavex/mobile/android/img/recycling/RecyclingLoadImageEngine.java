package com.meltavex.mobile.android.img.recycling;

/**
 * 全局的加载开关：列表快速滑动时暂停取图，停下后继续
 */
public class RecyclingLoadImageEngine {

    public static void pause() {
        RecyclingImageLoader.pause();
    }

    public static void resume() {
        RecyclingImageLoader.resume();
    }
}
