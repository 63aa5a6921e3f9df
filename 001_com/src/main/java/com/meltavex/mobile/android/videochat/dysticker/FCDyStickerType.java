/*
 * A fixed set of preset stickers, each pairing a display name with the URL of its zip, which can
 * be passed to DyStickerLoader.load.
 */
package com.meltavex.mobile.android.videochat.dysticker;

public enum  FCDyStickerType {

    /**
     * NONE has an empty URL, which DyStickerLoader.load ignores without calling back.
     */
    NONE("", ""),
    TZ("兔子", "http://img.example/attachment/20160311/1440/a_oXKm_87d20000b78b1e83.zip"),
    DM("呆萌", "http://img.example/attachment/20160311/1445/a_Bahe_34910003c5a01e80.zip"),
    XQ("嫌弃", "http://files.example/attachment/20160311/1515/a_ziq0_34910003c6401e80.zip"),
    BXYJ("不屑眼镜", "http://img.example/attachment/20160311/1445/a_C8NU_6ca400007ac21e83.zip"),
    AXSH("爱心腮红", "http://img.example/attachment/20160311/1450/a_WOlv_5966000001a91e83.zip");

    public String showName = "";
    public String url = "";

    FCDyStickerType(String sName, String sUrl) {
        this.showName = sName;
        this.url = sUrl;
    }
}
