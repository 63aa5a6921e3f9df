/*
 * Fills the bottom chat dialog with a chat fragment that matches its session. The base dialog
 * calls createContentFragment while it is being built, after the session field has already been
 * set. The method picks a fragment type from the session's last message type and contact type, and
 * packs the session's fields into arguments. It hands the fragment a callback that lets the
 * fragment close the dialog or resize it.
 */
package com.meltavex.mobile.android.chat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.meltavex.mobile.android.lbsgroup.LBSGroupSysMsgContentFragment;
import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;

public class LiveChatContentDialog extends LiveChatDialog {

    public LiveChatContentDialog(BaseActivity activity, Session session) {
        super(activity, session);
    }

    @Override
    public final void createContentFragment() {
        // With no session, contentFragment stays null, so the base dialog skips setting up the
        // pager.
        if(session == null) {
            return;
        }
        ChatAction action;
        // Fresh-man group rooms open as a group chat; every other room type opens as a normal
        // message chat.
        if(session.roomType == RoomType.FRESH_MAN_GROUP) {
            action = ChatAction.GROUP_CHAT;
        } else {
            action = ChatAction.NORMAL_MESSAGE;
        }

        LiveChatDialog.DialogCallback dialogCallback = new LiveChatDialog.DialogCallback() {
            @Override
            public void onDismiss() {
                dismiss();
            }

            @Override
            public void onHeightChanged(int height) {
                // For example, onHeightChanged(400) gives a window as wide as the screen in
                // portrait, 400 pixels tall, and pinned to the bottom.
                WindowManager.LayoutParams wmlp = getWindow().getAttributes();
                wmlp.width = Variables.screenWidthForPortrait;
                wmlp.height = height;
                wmlp.gravity = Gravity.BOTTOM;

                getWindow().setAttributes(wmlp);
            }
        };

        Bundle args = new Bundle();
        // sid must be a numeric string, or Long.parseLong throws while the dialog is still being
        // constructed.
        args.putLong("sessionId", Long.parseLong(session.sid));
        args.putString("sessionName", session.name);
        args.putString("sessionType", session.source.name());
        args.putString("actionType", action.name());

        // The group system message fragment is built with no arguments or callback, so it cannot
        // resize or close the dialog through them.
        if(session.lastMsgType == MessageType.GROUPSYSMSG){
        	contentFragment = new LBSGroupSysMsgContentFragment();
        }
        else{
	        if(session.contactType == ContactType.PUBLIC_ACCOUNT){
	        	contentFragment = new PublicAccountChatFragment(this, args, dialogCallback);
	        } else {
	        	contentFragment = new ChatContentFragment(this, args, dialogCallback);
	        }
        }
    }
}
