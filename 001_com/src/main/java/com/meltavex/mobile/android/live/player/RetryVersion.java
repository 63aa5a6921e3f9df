/*
 * Tags a retry with a version compared against reTryLogicControl's position, plus a guard that
 * lets one retry per version run at a time.
 */
package com.meltavex.mobile.android.live.player;

import java.util.concurrent.atomic.AtomicBoolean;

// 重试版本标识，retryGuard 防止同一版本同时执行多次重试
public class RetryVersion {
    public long version= 0;
    public AtomicBoolean retryGuard = new AtomicBoolean(false);

    public RetryVersion(long version) {
        this.version = version;
    }
}
