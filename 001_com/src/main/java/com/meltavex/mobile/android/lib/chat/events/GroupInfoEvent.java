/*
 * Carries a group id, one member's V2TIMGroupMemberInfo and an int type code as one event payload.
 */
package com.meltavex.mobile.android.lib.chat.events;

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

public class GroupInfoEvent {
    public String groupId;
    public V2TIMGroupMemberInfo memberInfo;
    public int groupInfoType;
}
