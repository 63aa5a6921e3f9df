/*
 * Groups a user id, a user name and a V2TIMConversation object in one plain holder.
 */
package com.meltavex.mobile.android.lib.chat.bean;

import com.tencent.imsdk.v2.V2TIMConversation;

public class ConversationInfo {
    public String userId;
    public String userName;
    public V2TIMConversation v2TIMConversation;
}
