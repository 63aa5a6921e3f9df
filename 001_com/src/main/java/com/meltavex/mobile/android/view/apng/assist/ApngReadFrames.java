package com.meltavex.mobile.android.view.apng.assist;

/**
 * 读APNG帧前的准备: 桌面启动时调用, 建好帧缓存目录并删掉上次没下完的临时文件。只做一次, 在后台线程做。
 */
public class ApngReadFrames {

    private static boolean initialized = false;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 没有存储(如未挂载)时两个目录都为null, 不清理
                if (ApngDownloadUtil.getCacheDir() != null) {
                    ApngDownloadUtil.getExactCacheDir();
                    ApngDownloadUtil.clearTempFiles();
                }
            }
        }, "ApngReadFrames").start();
    }
}
