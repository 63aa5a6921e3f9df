/*
 * Handles a choice from the long-press menu built by ChatSessionContentFragment$SessionAdapter$6.
 * It reads the session, name and adapter from that outer listener. Position 0 opens a detail
 * screen chosen by the message source, room type and contact type. Position 1 opens the adapter's
 * delete confirmation. Group system message sessions get their position shifted by one first, so
 * their first item acts as position 1.
 */
package com.meltavex.mobile.android.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.profile.UserFragment2;

class ChatSessionContentFragment$SessionAdapter$6$1 implements AdapterView.OnItemClickListener {
    private ChatSessionContentFragment$SessionAdapter$6 this1;
    ChatSessionContentFragment$SessionAdapter$6$1(ChatSessionContentFragment$SessionAdapter$6 outer) {
        this1 = outer;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
        if (this1.session.lastMsgType == MessageType.GROUPSYSMSG) {
            // Shifting the index means a tap on item 0 runs the delete branch for a group system
            // message session. Any later item goes past 1 and does nothing.
            which++;
            new StringBuilder("点击LBS群系统消息长按响应，which = ").append(which);
        }
        if (which == 0) {
            switch (this1.session.source) {
                case GROUP:
                {
                    // Discussion groups open their settings by room id. Fresh-man groups open the
                    // group feed only when sid is non-null, because it is parsed to a long. Any
                    // other group room type does nothing.
                    if (this1.session.roomType == RoomType.DISCUESSION_GROUP) {
                        ChatSettingFragment.openWithRoomId(this1.adapter.fragment.activity,
                                this1.session.sid,
                                (this1.session.name));
                    } else if (this1.session.roomType == RoomType.FRESH_MAN_GROUP && this1.session.sid!=null) {
                        LbsGroupFeedFragment.show(this1.adapter.fragment.activity, new LbsGroupFeedFragment.ParamsBuilder(Long.parseLong(this1.session.sid)));
                    }
                }
                break;
                case SINGLE:
                {
                    if (this1.session.contactType == ContactType.PUBLIC_ACCOUNT){
                        // Public accounts load the account asynchronously. The adapter's
                        // progressHandler receives the progress and failure callbacks.
                        PublicServiceSettingFragment.loadAccount(this1.session.sid, this1.adapter.fragment.activity, this1.adapter.progressHandler);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putLong("uid", Long.parseLong(this1.session.sid));
                        bundle.putString("name", this1.name);
                        // The profile is opened with the uid and name as direct arguments. The
                        // bundle built just above is never passed on.
                        UserFragment2.show(this1.adapter.fragment.getActivity(), Long.parseLong(this1.session.sid), this1.name);
                    }
                }
                break;
                default:
                break;
            }
        } else if (which == 1) {
            // Any position other than 0 or 1 falls through with no action.
            ChatSessionContentFragment$SessionAdapter.showDeleteDialog(this1.adapter, this1.session);
        }
    }
}
