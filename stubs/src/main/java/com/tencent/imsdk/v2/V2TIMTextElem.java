// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): its engine is native code that does not load under Robolectric.
// A text element: the message text.
package com.tencent.imsdk.v2;

public class V2TIMTextElem extends V2TIMElem {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
