/*
 * Backs the group list: it holds the rooms, draws one row per room with its avatar, name and
 * member count, and turns a row tap into the action the fragment was opened for. The fragment's
 * mMainHandler pushes rooms in through setData. Every tap reads the fragment's actionType and the
 * extras that onCreate stored for that action. Most branches end by broadcasting a close request
 * and finishing the hosting activity.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.CommonShareDialog;
import com.meltavex.mobile.android.chat.CommonShareDialogDataModel;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.thirdapp.share.ThirdAppShare;
import com.meltavex.mobile.android.videochat.FlashChatUtil;
import com.meltavex.mobile.utils.ViewMapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AllLBSGroupFragment$LBSGroupAdapter extends BaseAdapter {
    final AllLBSGroupFragment fragment;
    /**
     * Starts empty, so getCount is 0 before the first setData. setData replaces it with the list
     * it is given rather than a copy.
     */
    List<Room> rooms = new ArrayList();

    public AllLBSGroupFragment$LBSGroupAdapter(AllLBSGroupFragment allLBSGroupFragment) {
        this.fragment = allLBSGroupFragment;
    }

    public int getCount() {
        return this.rooms.size();
    }

    public Object getItem(int i) {
        return this.rooms.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        final Room room = (Room) getItem(i);
        // bindHolder gives back the holder for the row together with the view to return, so
        // getView hands pair.second to the list, not the incoming view.
        Pair<AllLBSGroupFragment$ViewHolder, View> pair = ViewMapUtil.bindHolder(AllLBSGroupFragment$ViewHolder.class, view);
        AllLBSGroupFragment$ViewHolder holder = pair.first;
        if (room != null) {
            // Without a head URL the default avatar is set directly. With one, the default also
            // serves as the placeholder and failure image while the URL loads.
            if (room.groupHeadUrl != null) {
                LoadOptions lOptions = new LoadOptions();
                lOptions.stubImage = R.drawable.default_head;
                lOptions.imageOnFail = R.drawable.default_head;
                holder.groupHead.loadImage(room.groupHeadUrl, lOptions, null);
            } else {
                holder.groupHead.setImageResource(R.drawable.default_head);
            }
            holder.groupName.setText(room.roomName);
            // Groups of type 3 show the member count alone; the others show count and capacity, so
            // 12 members of 50 appear as "12/50".
            if (room.groupType.intValue() == 3) {
                holder.groupMemCount.setText(String.valueOf(room.groupMemberCount));
            } else {
                holder.groupMemCount.setText(room.groupMemberCount + "/" + room.maxMemberCount);
            }
        }
        // A new listener is attached on every getView call and captures this row's room, so a
        // recycled row acts on the room it now shows.
        holder.groupItemLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Each action branch needs its own extras, and FORWARD_MESSAGE and FEED_TO_TALK
                // also need forwardMessage. When forwardMessage is null, none of the later tests
                // match, so the tap falls to the last branch and opens the group chat.
                // Long.parseLong throws NumberFormatException if roomId is not numeric.
                if (fragment.actionType == ChatAction.FORWARD_MESSAGE && fragment.forwardMessage != null) {
                    ChatContentFragment.openChatWithMessage(fragment.mActivity, Long.parseLong(room.roomId), room.roomName, MessageSource.GROUP, ChatAction.FORWARD_MESSAGE, fragment.forwardMessage);
                } else if (fragment.actionType == ChatAction.FEED_TO_TALK && fragment.forwardMessage != null) {
                    // The feed branch hands the chosen room back by a broadcast on the action the
                    // caller passed as source_filter, limited to this app's package. The broadcast
                    // echoes feed_id, model and hash_code.
                    Intent i = new Intent(fragment.sourceFilter);
                    i.setPackage(fragment.mActivity.getPackageName());
                    i.putExtra("feed_id", fragment.feedId);
                    i.putExtra("target_type", "room");
                    i.putExtra("room", room);
                    i.putExtra("feed_message", fragment.forwardMessage);
                    i.putExtra("model", fragment.feedModel);
                    i.putExtra("hash_code", fragment.hashCode);
                    fragment.mActivity.sendBroadcast(i);
                } else if (fragment.actionType == ChatAction.APPSHARE_TO_TALK) {
                    if (fragment.shareArgs != null) {
                        MessageHistory msg = CommonShareDialogDataModel.toMessageHistory(ThirdAppShare.fromBundle(fragment.shareArgs));
                        // If the share bundle cannot be turned into a message, the tap does
                        // nothing and the activity stays open.
                        if (msg == null) {
                            return;
                        }
                        CommonShareDialog commonShareDialog = new CommonShareDialog(fragment.mActivity, fragment.shareArgs);
                        commonShareDialog.setDataFromRoom(msg, room);
                        commonShareDialog.show();
                        // Returning here skips the closing steps at the end, so the activity stays
                        // open under the dialog.
                        return;
                    }
                } else if (fragment.actionType == ChatAction.GROUP_CARD) {
                    Intent intent = new Intent("com.meltavex.mobile.android.chat.ChatContentFragment.group.card.dialog.action");
                    intent.putExtra("group_info", fragment.groupInfo);
                    intent.putExtra("receiver_type", "lbsGroup");
                    intent.putExtra("is_from_chat", fragment.isFromChat);
                    intent.putExtra("room", room);
                    fragment.mActivity.sendBroadcast(intent);
                    fragment.mActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
                    if (fragment.mActivity != null) {
                        fragment.mActivity.finish();
                    }
                } else if (fragment.actionType == ChatAction.SELECT_FLASH_CHAT_SESSION) {
                    // Reuses a stored session whose sid equals this room's id, or builds one from
                    // the room's fields. Either way the flash unread count is reset to 0 before
                    // the chat opens.
                    Session session = (Session) new Select().from(Session.class).where("sid = ?", room.roomId).executeSingle();
                    if (session == null) {
                        session = new Session();
                        session.sid = room.roomId;
                        session.source = MessageSource.GROUP;
                        session.roomType = RoomType.FRESH_MAN_GROUP;
                        session.name = room.roomName;
                        session.headUrls.clear();
                        session.headUrls.add(room.groupHeadUrl);
                        session.roomPeopleNum = room.groupMemberCount;
                        session.chatType = 112;
                    }
                    session.flashUnreadCount = 0;
                    FlashChatUtil.openFlashChat(fragment.getActivity(), session);
                    fragment.mActivity.finish();
                } else if (fragment.actionType == ChatAction.PUBLIC_ACCOUNT) {
                    Intent intent = new Intent("com.meltavex.mobile.android.chat.PublicAccountFocusFragment.recommend_to_friend_action");
                    intent.putExtra("account_name", fragment.accountName);
                    intent.putExtra("account_intro", fragment.accountIntro);
                    intent.putExtra("account_head_url", fragment.accountHeadUrl);
                    intent.putExtra("account_uid", fragment.accountUid);
                    intent.putExtra("receiver_type", "lbsGroup");
                    intent.putExtra("room", room);
                    fragment.mActivity.sendBroadcast(intent);
                } else {
                    ChatContentFragment.show(fragment.mActivity, Long.parseLong(room.roomId), room.roomName, MessageSource.GROUP, ChatAction.GROUP_CHAT);
                }
                // These closing steps run for every branch that does not return early: a broadcast
                // asking listeners of this action to finish, then finishing the activity.
                fragment.mActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
                fragment.mActivity.finish();
            }
        });
        return pair.second;
    }

    public final void setData(List<Room> rooms) {
        // Keeps the caller's list object and reverses it in place, so the caller sees the reversal
        // too. A list [A, B, C] is shown as C, B, A.
        this.rooms = rooms;
        Collections.reverse(this.rooms);
        notifyDataSetChanged();
    }
}
