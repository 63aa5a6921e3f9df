// Stand-in for the vivo push SDK (com.vivo.push.model): a notification message as the push service
// hands it to the app's receiver.
package com.vivo.push.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage implements Serializable {
    private long msgId;
    private String title;
    private String content;
    private HashMap<String, String> params = new HashMap<String, String>();

    public long getMsgId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public Map<String, String> getParams() { return params; }
    public void setParams(Map<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
    }
}
