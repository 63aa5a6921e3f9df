/*
 * Click listener for one room row; what choosing the room means depends on the fragment's
 * chatAction. Forward, feed-share, group-card and public-account modes hand the room on, either by
 * opening the chat or by broadcasting an intent with the room and the data onCreate read.
 * Flash-chat mode opens a flash chat for the room. App-share mode shows a share dialog and keeps
 * the activity open. Any other action, null included, opens an ordinary group chat. Every branch
 * but app share finishes the activity, and all of those but flash chat first broadcast
 * chatcontact_finish_self_action.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.thirdapp.share.ThirdAppShare;
import com.meltavex.mobile.android.videochat.FlashChatUtil;

class AllGroupFragment$AllGroupAdapter$1 implements View.OnClickListener {
    private AllGroupFragment$AllGroupAdapter adapter;
    private Room room;

    AllGroupFragment$AllGroupAdapter$1(AllGroupFragment$AllGroupAdapter adapter, Room room) {
        this.adapter = adapter;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        // Forwarding needs a message: FORWARD_MESSAGE with no forwardMessage fails every later
        // check and ends in the plain chat branch.
        if (this.adapter.fragment.chatAction == ChatAction.FORWARD_MESSAGE && this.adapter.fragment.forwardMessage != null) {
            // roomId must be a numeric string; Long.parseLong throws NumberFormatException
            // otherwise.
            ChatContentFragment.openChatWithMessage(this.adapter.fragment.mActivity, Long.parseLong(this.room.roomId), this.room.roomName, MessageSource.GROUP, ChatAction.FORWARD_MESSAGE, this.adapter.fragment.forwardMessage);
            this.adapter.fragment.mActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
            this.adapter.fragment.mActivity.finish();
        } else if (this.adapter.fragment.chatAction == ChatAction.FEED_TO_TALK && this.adapter.fragment.forwardMessage != null) {
            // sourceFilter is the intent action given by the caller in the arguments; setPackage
            // limits delivery to this app's package.
            Intent intent = new Intent(this.adapter.fragment.sourceFilter);
            intent.setPackage(this.adapter.fragment.mActivity.getPackageName());
            intent.putExtra("feed_id", this.adapter.fragment.feedId);
            intent.putExtra("target_type", "room");
            intent.putExtra("room", this.room);
            intent.putExtra("feed_message", this.adapter.fragment.forwardMessage);
            intent.putExtra("model", this.adapter.fragment.model);
            // model and hashCode are sent back exactly as they arrived in the launch arguments.
            intent.putExtra("hash_code", this.adapter.fragment.hashCode);
            this.adapter.fragment.mActivity.sendBroadcast(intent);
            this.adapter.fragment.mActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
            this.adapter.fragment.mActivity.finish();
        } else if (this.adapter.fragment.chatAction == ChatAction.APPSHARE_TO_TALK) {
            // With no share bundle, or no message built from it, the click does nothing and the
            // activity stays open.
            if (null != this.adapter.fragment.shareBundle) {
                MessageHistory message = CommonShareDialogDataModel.toMessageHistory(ThirdAppShare.fromBundle(this.adapter.fragment.shareBundle));
                if (null != message) {
                    CommonShareDialog cd = new CommonShareDialog(this.adapter.fragment.mActivity, this.adapter.fragment.shareBundle);
                    cd.setDataFromRoom(message, this.room);
                    cd.show();
                }
            }
        } else if (this.adapter.fragment.chatAction == ChatAction.GROUP_CARD) {
            // Sends the room together with the groupInfo and isFromChat values read in onCreate.
            Intent rIntent = new Intent("com.meltavex.mobile.android.chat.ChatContentFragment.group.card.dialog.action");
            rIntent.putExtra("room", this.room);
            rIntent.putExtra("group_info", this.adapter.fragment.groupInfo);
            rIntent.putExtra("receiver_type", "chatGroup");
            rIntent.putExtra("is_from_chat", this.adapter.fragment.isFromChat);
            this.adapter.fragment.mActivity.sendBroadcast(rIntent);
            this.adapter.fragment.mActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
            this.adapter.fragment.mActivity.finish();
        } else if (this.adapter.fragment.chatAction == ChatAction.PUBLIC_ACCOUNT) {
            Intent intent = new Intent("com.meltavex.mobile.android.chat.PublicAccountFocusFragment.recommend_to_friend_action");
            intent.putExtra("account_name", this.adapter.fragment.accountName);
            intent.putExtra("account_intro", this.adapter.fragment.accountIntro);
            intent.putExtra("account_head_url", this.adapter.fragment.accountHeadUrl);
            intent.putExtra("account_uid", this.adapter.fragment.accountUid);
            intent.putExtra("receiver_type", "chatGroup");
            intent.putExtra("room", this.room);
            this.adapter.fragment.mActivity.sendBroadcast(intent);
            this.adapter.fragment.mActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
            this.adapter.fragment.mActivity.finish();
        } else if (this.adapter.fragment.chatAction == ChatAction.SELECT_FLASH_CHAT_SESSION) {
            // Reuses a stored session whose sid equals the room id. Otherwise it builds a new
            // Session object, not saved here, that describes the discussion group, so the flash
            // chat can still open.
            Session session = (Session) new Select().from(Session.class).where("sid = ?", this.room.roomId).executeSingle();
            if (session == null) {
                session = new Session();
                session.sid = this.room.roomId;
                session.source = MessageSource.GROUP;
                session.roomType = RoomType.DISCUESSION_GROUP;
                session.name = this.room.roomName;
                session.chatType = 112;
            }
            FlashChatUtil.openFlashChat(this.adapter.fragment.getActivity(), session);
            // This branch finishes without sending the finish-self broadcast.
            this.adapter.fragment.mActivity.finish();
        } else {
            // Also reached when chatAction is null, which happens when the fragment was opened
            // without an actionType.
            ChatContentFragment.openChat(this.adapter.fragment.mActivity, Long.parseLong(this.room.roomId), this.room.roomName, MessageSource.GROUP, ChatAction.NORMAL_MESSAGE);
            this.adapter.fragment.mActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
            this.adapter.fragment.mActivity.finish();
        }
    }
}
