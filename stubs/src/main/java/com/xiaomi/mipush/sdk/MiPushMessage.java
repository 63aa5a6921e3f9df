// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, not served by Maven Central): one push
// message as the push service hands it to the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private String content;
    private String title;
    private String topic;
    private String alias;
    private String userAccount;
    private int notifyId;
    private HashMap<String, String> extra = new HashMap<String, String>();

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTopic() { return topic; }
    public void setTopic(String topic) { this.topic = topic; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getUserAccount() { return userAccount; }
    public void setUserAccount(String userAccount) { this.userAccount = userAccount; }
    public int getNotifyId() { return notifyId; }
    public void setNotifyId(int notifyId) { this.notifyId = notifyId; }
    public Map<String, String> getExtra() { return extra; }
    public void setExtra(Map<String, String> extra) {
        this.extra = extra == null ? new HashMap<String, String>() : new HashMap<String, String>(extra);
    }

    @Override
    public String toString() {
        return "MiPushMessage{notifyId=" + notifyId + ", title=" + title + ", content=" + content
                + ", topic=" + topic + ", alias=" + alias + ", userAccount=" + userAccount + ", extra=" + extra + "}";
    }
}
