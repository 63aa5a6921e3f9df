// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): its engine is native code that does not load under Robolectric.
// The answer to a send, with its progress.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
