package com.meltavex.mobile.android.feed.publish;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布任务管理: 保存已提交、尚未结束的发布任务。
 */
public class PublishManager {

    private static volatile PublishManager instance;

    private final List<BasePublishTask> tasks = new ArrayList<BasePublishTask>();

    private PublishManager() {
    }

    public static PublishManager getInstance() {
        if (instance == null) {
            synchronized (PublishManager.class) {
                if (instance == null) {
                    instance = new PublishManager();
                }
            }
        }
        return instance;
    }

    /** 当前任务的副本 */
    public synchronized List<BasePublishTask> getTasks() {
        return new ArrayList<BasePublishTask>(tasks);
    }
}
