/*
 * Runs a database request's completion callback on the main thread. onDbOperationFinish, called
 * after dbOperation, posts a Runnable to a shared main-looper Handler. That Runnable later calls
 * onDbOperationFinishInUI with the same argument and result.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

import android.os.Handler;
import android.os.Looper;

public abstract class DBInUiRequest<MODEL, ARG> extends DBRequest<MODEL, ARG> {

    /**
     * One Handler for every instance, so callbacks from all requests run on the main thread in the
     * order they were posted.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DBInUiRequest(ARG arg) {
        super(arg);
    }

    /**
     * 显示的告诉override这是在主线程运行的，db里所有操作都不应该抛出异常 抛出异常了我这里也会catch掉
     * 因为主线程是看不到任何异常的（一旦抛出异常，整个app就死了）
     */
    public abstract void onDbOperationFinishInUI(final ARG arg, final MODEL modle);

    /**
     * 如果需要更精细的控制线程，应该继承{@link DBRequest} 并把不想运行在主线程的东西
     * 放到 dbOperation里面去
     */
    @Override
    public final void onDbOperationFinish(final ARG arg, final MODEL modle) {
        // post returns at once, so the calling thread goes on without waiting for the UI callback.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    onDbOperationFinishInUI(arg, modle);
                } catch (Throwable e) {
                    e.printStackTrace();//catch any exception
                }

            }
        });

    }
}
