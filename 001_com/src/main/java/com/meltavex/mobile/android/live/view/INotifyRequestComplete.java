/*
 * Single callback a view uses to report that its request has finished.
 */
package com.meltavex.mobile.android.live.view;

public interface INotifyRequestComplete {
    /**
     * 通知请求完成
     */
    void notifyRequestComplete();

}
