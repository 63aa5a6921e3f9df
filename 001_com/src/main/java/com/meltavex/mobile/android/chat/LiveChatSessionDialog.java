/*
 * Shows a chat dialog over a live room with four stacked panels: the group conversation list, a
 * single chat, a follow list and a notification list. Each panel's fragment is fetched from the
 * host activity's fragment manager and given a click listener. The click handlers then switch
 * panels by toggling the visibility of the panel layouts. onCreate must inflate and bind the views
 * before the fragments are wired, since the handlers use those layouts. dismiss returns the dialog
 * to the group panel for the next show.
 */
package com.meltavex.mobile.android.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lib.chat.bean.ConversationInfo;
import com.meltavex.mobile.android.lib.chat.bean.MessageInfo;
import com.meltavex.mobile.android.lib.chat.fragment.ChatContentFragment;
import com.meltavex.mobile.android.lib.chat.fragment.ChatFollowListFragment;
import com.meltavex.mobile.android.lib.chat.fragment.ChatFragment;
import com.meltavex.mobile.android.lib.chat.fragment.ChatStarAndCommentListFragment;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;

public class LiveChatSessionDialog extends Dialog {
    private LinearLayout groupChatLayout;
    private LinearLayout chatLayout;
    private LinearLayout followListLayout;
    private LinearLayout notificationLayout;
    ChatContentFragment groupChatFragment;
    ChatFragment chatFragment;
    private ChatFollowListFragment followListFragment;
    private ChatStarAndCommentListFragment notificationFragment;
    private Context context;
    LiveRoomInfo roomInfo;

    /**
     * The context is later cast to BaseActivity to reach its fragment manager, so it must be one;
     * the room's ownerId goes to the chat fragments as anchor_uid.
     */
    public LiveChatSessionDialog(Context mContext, LiveRoomInfo mRoomInfo) {
        super(mContext, R.style.share_dialog);
        this.context = mContext;
        this.roomInfo = mRoomInfo;
    }

    private void initChatFragment() {
        chatFragment = (ChatFragment) ((BaseActivity) context).getSupportFragmentManager().findFragmentById(R.id.fl_dialog_live_chat);
        chatFragment.setOnItemClickListener((info, position, type) -> {
            onChatMessageClick(info, position, type);
        });
    }

    private void initGroupChat() {
        // The fragment is looked up only once; later calls from show reuse it and just pass a
        // fresh anchor bundle and listener.
        if (groupChatFragment == null) {
            groupChatFragment = (ChatContentFragment) ((BaseActivity) context).getSupportFragmentManager().findFragmentById(R.id.fl_dialog_live_chat_group);
        }
        Bundle bundle = new Bundle();
        String anchorUid = String.valueOf(roomInfo.ownerId);
        // ownerId is converted to a string, so 1024 becomes "1024".
        bundle.putString("anchor_uid", anchorUid);
        bundle.putBoolean("is_live", true);
        groupChatFragment.setAnchorData(bundle);
        groupChatFragment.setOnItemClickListener((info, position, type) -> {
            onGroupConversationClick(info, position, type);
        });
    }

    private void initFollowList() {
        followListFragment = (ChatFollowListFragment) ((BaseActivity) context).getSupportFragmentManager().findFragmentById(R.id.fl_dialog_live_chat_follow_list);
        followListFragment.setIsLive(true);
        followListFragment.setOnItemClickListener((info, position, type) -> {
            onFollowItemClick(info, position, type);
        });
    }

    private void initNotification() {
        notificationFragment = (ChatStarAndCommentListFragment) ((BaseActivity) context).getSupportFragmentManager().findFragmentById(R.id.fl_dialog_live_chat_notification);
        notificationFragment.setIsLive(true);
        notificationFragment.setOnItemClickListener((info, position, type) -> {
            onNotificationItemClick(info, position, type);
        });
    }

    private void setupWindow() {
        // The window spans the screen width at 330 dp high, sits at the bottom with no padding and
        // no dimming, and closes on an outside touch.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DisplayUtil.dp2px(330f);
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setCanceledOnTouchOutside(true);
        getWindow().setDimAmount(0.0f);
    }

    private void bindViews(View mContentView) {
        groupChatLayout = mContentView.findViewById(R.id.ll_dialog_live_chat_group);
        chatLayout = mContentView.findViewById(R.id.ll_dialog_live_chat);
        followListLayout = mContentView.findViewById(R.id.ll_dialog_live_chat_follow_list);
        notificationLayout = mContentView.findViewById(R.id.ll_dialog_live_chat_notification);
    }

    private void onChatMessageClick(MessageInfo info, int position, int type) {
        // Only type 1 leaves the chat: the message is marked read, and the view returns to the
        // group list whether that call succeeds or fails.
        if (type == 1) {
            chatFragment.markC2CMessageAsRead(new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    groupChatLayout.setVisibility(View.VISIBLE);
                    chatLayout.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess() {
                    groupChatLayout.setVisibility(View.VISIBLE);
                    chatLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    private void onGroupConversationClick(ConversationInfo info, int position, int type) {
        // A null conversation stands for an entry row rather than a chat: type 1 opens the follow
        // list and type 2 the notification list in place of the group panel.
        if (info == null) {
            groupChatLayout.setVisibility(View.GONE);
            if (type == 1) {
                followListLayout.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                notificationLayout.setVisibility(View.VISIBLE);
            }
        } else {
            Bundle bundle = new Bundle();
            V2TIMConversation v2TIMConversation = info.v2TIMConversation;
            // Without an IM conversation, the chat is keyed by the item's userId and userName;
            // with one, the conversation id, user id and display name come from the SDK object.
            if (v2TIMConversation == null) {
                bundle.putString("ChatId", info.userId);
                bundle.putString("UserName", info.userName);
                bundle.putString("anchor_uid", String.valueOf(roomInfo.ownerId));
            } else {
                bundle.putString("ConversationID", info.v2TIMConversation.getConversationID());
                bundle.putString("ChatId", info.v2TIMConversation.getUserID());
                bundle.putString("UserName", info.v2TIMConversation.getShowName());
                bundle.putString("anchor_uid", String.valueOf(roomInfo.ownerId));
            }
            bundle.putBoolean("is_live", true);
            // The switch to the chat panel happens only when the chat fragment exists and has been
            // given the bundle.
            if (chatFragment != null) {
                chatFragment.initData(bundle);
                groupChatLayout.setVisibility(View.GONE);
                chatLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onFollowItemClick(MessageInfo info, int position, int type) {
        // Type 0 from the follow or notification list is the back action to the group panel; other
        // types change nothing here.
        if (type == 0) {
            groupChatLayout.setVisibility(View.VISIBLE);
            followListLayout.setVisibility(View.GONE);
        }
    }

    private void onNotificationItemClick(MessageInfo info, int position, int type) {
        if (type == 0) {
            groupChatLayout.setVisibility(View.VISIBLE);
            notificationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after closing, so the next show starts on the group panel with the other three
        // panels hidden.
        groupChatLayout.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.GONE);
        followListLayout.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent; the window size comes from setupWindow rather
        // than the layout's root.
        View mContentView = LayoutInflater.from(context).inflate(R.layout.chat_personal_dialog, null);
        setContentView(mContentView);
        setupWindow();
        bindViews(mContentView);
        initGroupChat();
        initChatFragment();
        initFollowList();
        initNotification();
    }

    @Override
    public void show() {
        super.show();
        // super.show runs onCreate on the first show, and onCreate already sets up the group
        // panel, so every show, the first included, rebuilds the anchor bundle from roomInfo.
        if (groupChatFragment != null) {
            initGroupChat();
        }
    }
}
