/*
 * Holder for one group row: the class annotation names the row layout and each field names its
 * view id, for the view mapping used by the adapter's getView.
 */
package com.meltavex.mobile.android.chat;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.view.ChatGroupHeadView;
import com.meltavex.mobile.utils.ViewMapping;

@ViewMapping(R.layout.discussion_group_list_item)
public class AllGroupFragment$ViewHolder {
    @ViewMapping(R.id.chat_room_group_count)
    TextView groupCount;
    @ViewMapping(R.id.chat_room_group_head)
    ChatGroupHeadView groupHead;
    @ViewMapping(R.id.chat_rooms_item_layout)
    LinearLayout groupItemLayout;
    @ViewMapping(R.id.chat_room_group_name)
    TextView groupName;
}
