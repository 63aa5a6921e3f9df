package com.baidu.music.manager;

/**
 * 提交后台任务: 交给数据请求线程池执行
 */
public class JobManager {

    private JobManager() {
    }

    public static void submit(Job job) {
        DataRequestThreadPool.submit(job);
    }
}
