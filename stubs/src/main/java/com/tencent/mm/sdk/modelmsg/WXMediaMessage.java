// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelmsg): a message to share - title,
// description, thumbnail and the media object - with WeChat's size limits.
package com.tencent.mm.sdk.modelmsg;

import java.io.Serializable;

public class WXMediaMessage implements Serializable {
    public interface IMediaObject extends Serializable {
        int TYPE_TEXT = 1;
        int TYPE_IMAGE = 2;
        int TYPE_URL = 5;

        int type();

        boolean checkArgs();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;
    public String mediaTagName;
    public String messageAction;
    public String messageExt;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public int getType() {
        return mediaObject == null ? 0 : mediaObject.type();
    }

    public boolean checkArgs() {
        return (thumbData == null || thumbData.length <= 32768)
                && (title == null || title.length() <= 512)
                && (description == null || description.length() <= 1024)
                && mediaObject != null && mediaObject.checkArgs()
                && (mediaTagName == null || mediaTagName.length() <= 64)
                && (messageAction == null || messageAction.length() <= 2048)
                && (messageExt == null || messageExt.length() <= 2048);
    }
}
