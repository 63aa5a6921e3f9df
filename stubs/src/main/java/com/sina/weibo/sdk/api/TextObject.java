// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api): the text of a share.
package com.sina.weibo.sdk.api;

import java.io.Serializable;

public class TextObject implements Serializable {
    public String text;
}
