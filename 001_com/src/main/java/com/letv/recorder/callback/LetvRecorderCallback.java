/*
 * Typed recorder callback: success delivers a T, and failure delivers a code and a message.
 */
package com.letv.recorder.callback;

/**
 * description: Recorder 相关的流程回调接口
 */
public interface LetvRecorderCallback<T> {
    void onSucess(T obj);

    void onFailed(int code, String msg);
}
