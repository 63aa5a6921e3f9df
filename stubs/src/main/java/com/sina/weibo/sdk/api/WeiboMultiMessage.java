// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api): a share's text and image.
package com.sina.weibo.sdk.api;

import java.io.Serializable;

public class WeiboMultiMessage implements Serializable {
    public TextObject textObject;
    public ImageObject imageObject;
}
