/*
 * Contract for reporting an error as a numeric code with a message.
 */
package com.meltavex.mobile.android.live;

/**
 * 错误日志记录接口
 *
 */
public interface LiveErrorLogger {
    void logError(int code, String message);
}
