package com.meltavex.mobile.android.gallery;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 应用内的 AsyncTask：在 android.os.AsyncTask 之上多一个两线程的执行器，
 * 用于图片加载这类可以少量并行的任务。
 */
public abstract class AsyncTask<Params, Progress, Result>
        extends android.os.AsyncTask<Params, Progress, Result> {

    /** 两个线程并行执行的执行器 */
    public static final Executor DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(2);
}
