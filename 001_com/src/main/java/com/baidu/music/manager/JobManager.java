// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.manager): JobManager, written from its callers in the
// SDK files that the app holds.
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
