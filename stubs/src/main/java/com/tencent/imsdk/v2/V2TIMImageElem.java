// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): its engine is native code that does not load under Robolectric.
// An image element: the local path (or content uri) of the picture.
package com.tencent.imsdk.v2;

public class V2TIMImageElem extends V2TIMElem {
    String path;

    public String getPath() {
        return path;
    }
}
