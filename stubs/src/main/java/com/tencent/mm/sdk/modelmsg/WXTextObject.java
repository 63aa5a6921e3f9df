// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelmsg): a text to share.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    public WXTextObject() {
    }

    public WXTextObject(String text) {
        this.text = text;
    }

    public int type() {
        return TYPE_TEXT;
    }

    public boolean checkArgs() {
        return text != null && text.length() > 0 && text.length() <= 10240;
    }
}
