/*
 * Carries a list of V2TIMConversation objects as one event payload.
 */
package com.meltavex.mobile.android.lib.chat.events;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.List;

public class UpdateConverstationEvent {
        public List<V2TIMConversation> conversationList;
}
