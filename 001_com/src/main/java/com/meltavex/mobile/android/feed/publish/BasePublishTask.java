package com.meltavex.mobile.android.feed.publish;

/**
 * 一个发布任务: 交给 PublishManager 排队, run() 时发布所带的动态。
 */
public abstract class BasePublishTask implements Runnable {

    @Override
    public void run() {
        publish();
    }

    /** 发布这条任务的内容 */
    protected abstract void publish();
}
