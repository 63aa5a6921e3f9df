/*
 * Untyped request callback: success passes an Object, and failure passes a code and a message.
 */
package com.letv.recorder.callback;

/**
 * description: 请求的回调函数 <br>
 */
public interface RequestCallback {
    void onSucess(Object obj);

    void onFailed(int code, String msg);
}
