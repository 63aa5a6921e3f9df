/*
 * Backs the chat screen's ListView with an ordered list of ChatMessageModel rows. For each row it
 * picks a left or right container by message direction, fills it with the content layout that
 * ChatItemfacades gives for the message, and lets that facade bind the row. Rows arrive through
 * addMessageToListView, appendMessages, prependMessages or a database load, and each path decides
 * which rows show a time header through updateTimeHeader. That method keeps running state
 * (mStartTime, timeHeaderCount), which must be reset before a full recount. Long-press menus reuse
 * builders made once in the constructor, and each menu first stores its target item in
 * eventHandler.message. Voice and audio downloads use static queues shared by every adapter, and
 * voice playback is chained through findNextAudio and playNext.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.utils.ChatAudioDownloadImpl;
import com.meltavex.mobile.android.chat.utils.ChatItemFacade;
import com.meltavex.mobile.android.chat.utils.ChatItemLayouts;
import com.meltavex.mobile.android.chat.utils.ChatItemfacades;
import com.meltavex.mobile.android.chat.utils.ChatUpdateTimeRunnable;
import com.meltavex.mobile.android.chat.utils.ChatUpdateViewsRunnable;
import com.meltavex.mobile.android.chat.utils.ChatVoiceDownLoadImpl;
import com.meltavex.mobile.android.chat.utils.VoiceDownloadResponse;
import com.meltavex.mobile.android.chat.ChatItemView;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.DeleteMessage;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.utils.T;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.emotion.common.BigEmotionDetailFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.newnet.http.FileDownloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ChatListAdapter extends BaseAdapter {
    /**
     * Rows per time-header group. With 10, an unbroken run of close messages shows headers on rows
     * 1, 11, 21 and so on.
     */
    private static int maxDisplayCount = 10;

    /**
     * Static, so it is shared by all adapters. In this class it is only touched by removeMessage,
     * which takes a message out of it.
     */
    private static List<ChatMessageModel> pendingDownloads = new LinkedList<ChatMessageModel>();

    /**
     * Static voice download queue shared by every adapter. downloadVoice starts a request only
     * when it finds the queue empty and otherwise just appends. downloadFirstVoice issues the
     * request for whatever sits at the head.
     */
    public static final List<ChatMessageModel> voiceDownloadQueue = new LinkedList<ChatMessageModel>();
    /**
     * Static list of audio models being fetched. Unlike the voice queue, each new entry starts its
     * request at once, and resetAudioQueueFlags clears the playing flag on every entry.
     */
    public static final List<ChatMessageModel> audioDownloadQueue = new LinkedList<ChatMessageModel>();
    /**
     * Rows in display order. getView, getItemViewType and getItem index it directly by ListView
     * position, so every change to it has to be followed by notifyDataSetChanged.
     */
    public List<ChatMessageModel> messages = new ArrayList<ChatMessageModel>();
    /** 最近建立的聊天列表的消息（语音播放状态在此统一清除） */
    public static List<ChatMessageModel> messageModels = new ArrayList<ChatMessageModel>();
    /**
     * When true, addMessageToListView jumps to the bottom after adding even if its flag argument
     * is false. Otherwise it does a one-row smooth scroll.
     */
    public boolean scrollToBottom;
    public BaseActivity activity = null;

    /**
     * Put into the forward bundle as orgin_userid by forwardToContact.
     */
    public long originUserId = 0;
    public MessageSource messageSource = MessageSource.SINGLE;
    /**
     * Timestamp of the previous row handled by updateTimeHeader. 0 means no row has been handled
     * yet, so the next row always gets a header. resetTimeHeaderState sets it back to 0.
     */
    private long mStartTime = 0;

    public ListView mListView = null;
    PublicServiceSettingFragment$IProgressHandler progressHandler;
    public EditText mEditText = null;
    public ChatListAdapter$IApngAni apngCallback;
    /**
     * Set by findNextAudio to the next unplayed received voice row and consumed by playNext, where
     * null means there is nothing to play next.
     */
    public ChatMessageModel nextPlayModel = null;

    public ChatMessageModel currentPlayModel = null;

    public ChatMessageModel playingModel = null;

    /** Redraws the seconds left of the voice messages that play or upload. */
    public final ChatListAdapter$StateUpdater stateUpdater = new ChatListAdapter$StateUpdater();

    /**
     * Supplies every dialog listener. Each show method writes the item into its message field
     * before showing a dialog, so the field names the row the open menu belongs to.
     */
    private ChatListAdapter$Event eventHandler;

    /**
     * Each builder is created once in the constructor and reused. The show methods replace its
     * items with setItems on every call before create().show(), so a status-specific array from
     * one call does not stay for the next.
     */
    private RenrenConceptDialog.Builder normalActionDialog;

    private RenrenConceptDialog.Builder confirmDialog;

    private RenrenConceptDialog.Builder textActionDialog;

    private RenrenConceptDialog.Builder mediaActionDialog;

    private RenrenConceptDialog.Builder orderActionDialog;

    private RenrenConceptDialog.Builder fileActionDialog;

    private RenrenConceptDialog.Builder musicActionDialog;

    private RenrenConceptDialog.Builder imageActionDialog;

    private RenrenConceptDialog.Builder videoActionDialog;

    private RenrenConceptDialog.Builder sendingActionDialog;

    private RenrenConceptDialog.Builder forwardActionDialog;

    private RenrenConceptDialog.Builder deleteConfirmDialog;

    private RenrenConceptDialog.Builder linkActionDialog;

    private RenrenConceptDialog.Builder cardActionDialog;

    /**
     * Optional. While it is null, order and service messages are added without any notification.
     */
    private ChatListAdapter$OnNewMsgListener newMsgListener;

    /**
     * Runs on the application handler. startTimeUpdate starts it for one model, startViewsUpdate
     * stops it for one model, and destroy stops it entirely.
     */
    public ChatUpdateTimeRunnable timeUpdateRunnable = new ChatUpdateTimeRunnable(
            RenrenApplication.getApplicationHandler());


    /**
     * The same object is also exposed as messageQueue. destroy stops it.
     */
    public ChatUpdateViewsRunnable viewsUpdateRunnable = new ChatUpdateViewsRunnable(
            RenrenApplication.getApplicationHandler());

    /** 语音播放时刷新的队列：就是 viewsUpdateRunnable */
    public final ChatUpdateViewsRunnable messageQueue = viewsUpdateRunnable;

    /**
     * Points the static messageModels at this adapter's list, so that field always refers to the
     * rows of the most recently built adapter. eventHandler has to exist before the builders are
     * set up, because every dialog takes its click listeners from it.
     */
    public ChatListAdapter(BaseActivity activity, long originUserId,
            MessageSource messageSource, ListView listView,
            ChatListAdapter$IApngAni apngCallback) {

        this.activity = activity;
        messageModels = messages;
        this.mListView = listView;
        this.originUserId = originUserId;
        this.messageSource = messageSource;
        this.apngCallback = apngCallback;
        eventHandler = new ChatListAdapter$Event(this);
        Resources resources = activity.getResources();

        // One builder per menu kind. The titles and items set below are defaults; the show methods
        // later swap in status-dependent item arrays and listeners.
        normalActionDialog = new RenrenConceptDialog.Builder(this.activity);
        confirmDialog = new RenrenConceptDialog.Builder(this.activity);
        textActionDialog = new RenrenConceptDialog.Builder(this.activity);
        mediaActionDialog = new RenrenConceptDialog.Builder(this.activity);
        orderActionDialog = new RenrenConceptDialog.Builder(this.activity);
        fileActionDialog = new RenrenConceptDialog.Builder(this.activity);
        musicActionDialog = new RenrenConceptDialog.Builder(this.activity);
        imageActionDialog = new RenrenConceptDialog.Builder(this.activity);
        videoActionDialog = new RenrenConceptDialog.Builder(this.activity);
        sendingActionDialog = new RenrenConceptDialog.Builder(this.activity);
        forwardActionDialog = new RenrenConceptDialog.Builder(this.activity);
        deleteConfirmDialog = new RenrenConceptDialog.Builder(this.activity);
        linkActionDialog = new RenrenConceptDialog.Builder(this.activity);
        cardActionDialog = new RenrenConceptDialog.Builder(this.activity);
        // 普通消息，长按弹出
        normalActionDialog
        .setTitle(resources
                .getString(R.string.dialog_chatcontent_delete_title))
                .setItems(
                        resources
                                .getStringArray(R.array.conversationlog_delete_operate_addBlackList),
                                eventHandler.deleteItemListener);
        // 点击删除后确认对话框
        confirmDialog
        .setTitle(resources.getString(R.string.common_confirm_message))
        .setPositiveButton(2131757450,
                eventHandler.firstClickListener)
                .setNegativeButton(2131756477,
                        eventHandler.emptyClickListener);
        // 文本消息长按
        textActionDialog
        .setTitle(resources
                .getString(R.string.dialog_chatcontent_delete_title))
                .setItems(
                        resources
                                .getStringArray(R.array.conversationlog_delete_operate_disposablePrompt),
                                eventHandler.copyMenuListener7);
        // 媒体消息长按
        mediaActionDialog
        .setTitle(resources
                .getString(R.string.dialog_chatcontent_delete_title))
                .setItems(
                        resources
                                .getStringArray(2130903105),
                                eventHandler.menuItemListener5);
        // 我的订单长按
        orderActionDialog
        .setTitle(resources
                .getString(R.string.dialog_chatcontent_delete_title))
                .setItems(
                        resources
                                .getStringArray(R.array.conversationlog_delete_operate_reportdiscontent),
                                eventHandler.menuItemListener11);
        // 文件信息长按
        fileActionDialog
        .setTitle(resources
                .getString(R.string.dialog_chatcontent_delete_title))
                .setItems(
                        resources
                                .getStringArray(2130903097),
                                eventHandler.menuItemListener5);
        // 音乐分享长按
        musicActionDialog
        .setTitle(resources
                .getString(R.string.dialog_chatcontent_delete_title))
                .setItems(
                        resources
                                .getStringArray(2130903097),
                                eventHandler.menuItemListener5);
        // 图片消息长按
        imageActionDialog
        .setTitle(resources
                .getString(R.string.dialog_chatcontent_delete_title))
                .setItems(
                        resources
                                .getStringArray(2130903097),
                                eventHandler.menuItemListener5);
        videoActionDialog
        .setTitle(resources
                .getString(R.string.dialog_chatcontent_delete_title))
                .setItems(
                        resources
                                .getStringArray(2130903097),
                                eventHandler.menuItemListener5);
        // 正在发送消息的长按
        sendingActionDialog
        .setTitle(resources
                .getString(R.string.dialog_chatcontent_delete_title))
                .setItems(
                        resources
                                .getStringArray(R.array.conversationlog_delete_operate_disposablePrompt),
                                eventHandler.copyMenuListener13);
        // Default items for the forward menu. showForwardMenu resets them per call, choosing the
        // failure array for failed messages.
        forwardActionDialog
        .setTitle(resources
                .getString(R.string.dialog_chatcontent_delete_title))
                .setItems(
                        resources
                                .getStringArray(R.array.conversationlog_delete_operate_addBlackList),
                                eventHandler.deleteOnlyListener15);
        // The delete confirmation has a message but no title, and reads its button texts from the
        // application context rather than from the activity resources.
        deleteConfirmDialog
        .setMessage(
                RenrenApplication.getContext().getString(
                        R.string.can_not_revert))
                        .setNegativeButton(
                                RenrenApplication.getContext().getString(
                                        2131755378),
                                        eventHandler.appIdListener18)
                                        .setPositiveButton(
                                                RenrenApplication.getContext().getString(
                                                        2131755379),
                                                        eventHandler.appIdListener17);
        linkActionDialog
        .setTitle(resources
                .getString(R.string.dialog_chatcontent_delete_title))
                .setItems(
                        resources
                                .getStringArray(R.array.conversationlog_delete_operate_link),
                                eventHandler.menuItemListener5);
        cardActionDialog
        .setTitle(
                resources.getString(R.string.dialog_chatcontent_delete_title))
                .setItems(
                        resources
                                .getStringArray(R.array.conversationlog_delete_operate_222),
                                eventHandler.copyMenuListener9);

    }

    /**
     * ListView scrolling has to run on the main thread. On it, this smooth-scrolls to one row past
     * the last visible one; from any other thread it posts a runnable to the application handler.
     */
    private void scrollDownOne() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mListView.smoothScrollToPosition(mListView.getLastVisiblePosition() + 1);
        } else {
            RenrenApplication.getApplicationHandler().post(new ChatListAdapter$3(this));
        }
    }

    private void updateTimeHeaders() {
        // Must run in list order, because updateTimeHeader compares each row with the timestamp
        // left by the one before. Callers reset the state first, so the first row opens a group.
        for (ChatMessageModel item : messages) {
            updateTimeHeader(item);
        }
    }

    /**
     * Only models in the audio queue are affected; voice queue entries keep their playing flag.
     */
    public static void resetAudioQueueFlags() {
        for (ChatMessageModel model : audioDownloadQueue) {
            model.playing = false;
        }
    }

    // 根据消息方向加载左右容器布局，并填入内容布局
    private static View createItemView(int position, ChatMessageModel item) {
        // position here is the view type from getItemViewType, which is an ordinal of
        // ChatItemLayouts, so values()[position] maps it back to its layout. A layout id of -1
        // leaves the container without content.
        int contentLayout = ChatItemLayouts.values()[position].getLayoutId();
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View convertView = null;
        // Received messages use the left-hand container; every other direction uses the right-hand
        // one.
        if (item.getMessageHistory().direction == MessageDirection.RECV_FROM_SERVER) {
            convertView = LayoutInflater.from(RenrenApplication.getContext())
                    .inflate(
                            R.layout.chat_content_left_icon_container_layout,
                            null);
            if (contentLayout != -1) {
                ViewGroup iconLayout = null;
                // GIF and big-emotion content goes into the container without a bubble background.
                // All other received content goes into the regular content slot.
                if (contentLayout == R.layout.chat_item_gif_layout
                        || contentLayout == R.layout.chat_item_bigemotion_layout) {
                    iconLayout = (ViewGroup) convertView
                            .findViewById(R.id.chat_left_content_layout_noback);
                } else {
                    iconLayout = (ViewGroup) convertView
                            .findViewById(2131296977);
                }
                iconLayout.addView(LayoutInflater.from(
                        RenrenApplication.getContext()).inflate(contentLayout,
                                null), param);
            }

        } else {
            convertView = LayoutInflater.from(RenrenApplication.getContext())
                    .inflate(R.layout.chat_content_right_icon_container_layout,
                            null);
            if (contentLayout != -1) {
                ViewGroup layout = (ViewGroup) convertView
                        .findViewById(2131296977);
                layout.addView(LayoutInflater.from(
                        RenrenApplication.getContext()).inflate(contentLayout,
                                null), param);
            }
        }
        // The time view follows the theme's hidden flag as read when the container is inflated.
        // Recycled views keep the visibility they were built with.
        if (convertView != null) {
            TextView time = (TextView) convertView.findViewById(R.id.time);
            if (time != null) {
                time.setVisibility(ThemeManager.getInstance().isTimeHidden() ? View.GONE
                        : View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Static counterpart of forwardToContact for callers without an adapter. It uses the same
     * bundle keys, takes orgin_userid from the userId argument, and opens
     * ChatContactContentFragment.
     */
    public static void forwardMessage(Context context, long userId,
            MessageHistory pdatenMessageHistory) {
        Bundle args = new Bundle();
        args.putLong("userId", 0);
        args.putInt("type", 7);
        args.putInt("action_type", 4);
        args.putLong("orgin_userid", userId);
        args.putSerializable("forward_message", pdatenMessageHistory);
        // 选择要转发的联系人
        TerminalIAcitvity.show(context, ChatContactContentFragment.class, args);
    }

    /**
     * Picks the first slot for received messages and the second for sent ones. It detaches the
     * view's previous subject before attaching this model, because convertView may still be bound
     * to another row, and records the view as the model's observer. Then it lets the message's
     * facade fill the view.
     */
    private void bindItemView(View convertView, final ChatMessageModel model) {
        ChatItemView firstIcon = (ChatItemView) convertView
                .findViewById(R.id.chat_list_item_first_view);
        ChatItemView secondIcon = (ChatItemView) convertView
                .findViewById(R.id.chat_list_item_second_view);
        ChatItemView icon = firstIcon;
        if (model.getMessageHistory().direction == MessageDirection.RECV_FROM_SERVER) {
            icon = firstIcon;
        } else {
            icon = secondIcon;
        }
        icon.setVisibility(View.VISIBLE);

        if (icon != null) {
            icon.detachSubject();
            icon.attachSubject(model);
            model.observer = icon;
        } else {
            model.observer = null;
        }
        // The lookup can return null for a message with no facade. Such a row keeps its slot
        // hidden.
        ChatItemfacades facades = ChatItemfacades.getChatItemFacades(model
                .getMessageHistory());
        ChatItemFacade facade = null;
        if (facades != null) {
            facade = facades.createFacade();
        }
        // 屏蔽掉发送的组活动邀请
        MessageHistory messageHistoryBind = model.getMessageHistory();
        // Same rule as canShowFacade, which reduces to: a facade exists, and the message is not
        // both sent and of type LBS_GROUP_INVITE. For example, a received LBS_GROUP_INVITE with a
        // facade is shown, while the same type sent by the user is hidden.
        boolean flag = (facade != null
                && (messageHistoryBind.direction != MessageDirection.SEND_TO_SERVER ||
                (messageHistoryBind.direction == MessageDirection.SEND_TO_SERVER && messageHistoryBind.type != MessageType.LBS_GROUP_INVITE)));
        if (flag) {
            icon.setVisibility(View.VISIBLE);
            facade.bindView(icon, model, this);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the state and handle to ServiceProvider together with the callback object
     * ChatListAdapter$1 and false. The result arrives in that callback, not here.
     */
    private void updateGameMessageState(int statu, int messageHandle) {
        ServiceProvider.setGameMessageState(new ChatListAdapter$1(this), statu, messageHandle, false);
    }

    /**
     * Returns true when a facade exists, unless the message is sent and of type LBS_GROUP_INVITE.
     */
    private static boolean canShowFacade(ChatItemFacade facade,
            ChatMessageModel item) {
        MessageHistory messageHistory = item.getMessageHistory();
        return (facade != null
                && (messageHistory.direction != MessageDirection.SEND_TO_SERVER || (messageHistory.direction == MessageDirection.SEND_TO_SERVER && messageHistory.type != MessageType.LBS_GROUP_INVITE)));
    }

    /**
     * Uses the same slot choice as bindItemView, first view for received and second otherwise, and
     * makes it visible before returning it.
     */
    private static ChatItemView findItemView(View convertView,
            ChatMessageModel item) {

        ChatItemView firstIcon = (ChatItemView) convertView
                .findViewById(R.id.chat_list_item_first_view);
        ChatItemView secondIcon = (ChatItemView) convertView
                .findViewById(R.id.chat_list_item_second_view);
        ChatItemView icon = null;
        if (item.getMessageHistory().direction == MessageDirection.RECV_FROM_SERVER) {
            icon = firstIcon;
        } else {
            icon = secondIcon;
        }
        icon.setVisibility(View.VISIBLE);
        return icon;
    }

    /**
     * Opens BigEmotionDetailFragment with the code under the key emotion_code.
     */
    private void openEmotionDetail(String code) {
        Methods.logInfo("GifPreViewActivity", "要进入表情终端页");
        Bundle args = new Bundle();
        args.putString("emotion_code", code);
        TerminalIAcitvity.show(activity, BigEmotionDetailFragment.class, args);
    }

    /**
     * Joins user id, token and current milliseconds without separators and adds .mp4. For example,
     * user 42, token s9 and time 1000 give 42s91000.mp4. Two downloads of one message made in
     * different milliseconds therefore get different names.
     */
    private static String buildVideoFileName(String token) {
        StringBuilder sb = new StringBuilder();

        sb.append(Variables.user_id);
        sb.append(token);

        long nowDate = System.currentTimeMillis();
        sb.append(nowDate);

        sb.append(".mp4");
        return sb.toString();
    }

    // 时间间隔过大或连续显示若干条后，再显示一次时间
    private void updateTimeHeader(ChatMessageModel item) {

        // item.playEnabled serves as the show-header flag. Trace with maxDisplayCount 10 and close
        // timestamps: row 1 starts a group with the count at 0, rows 2 to 10 raise the count to 9
        // without a header, and row 11 finds 9 >= 9, resets the count and gets a header.
        long timestamp = item.timeStamp;
        if (mStartTime == 0) {
            mStartTime = timestamp;
            item.playEnabled = true;
            return;
        }

        // A gap that ChatMessageModel.isTimeGapExceeded reports between the previous row and this
        // one opens a new group whatever the count is.
        if (ChatMessageModel.isTimeGapExceeded(mStartTime, timestamp)) {
            mStartTime = timestamp;
            timeHeaderCount = 0;
            item.playEnabled = true;
            return;
        }

        // The stored timestamp advances on every row, so gaps are measured between neighbours, not
        // from the first row of the group.
        mStartTime = timestamp;

        if (timeHeaderCount >= maxDisplayCount - 1) {
            timeHeaderCount = 0;
            item.playEnabled = true;
            return;
        }
        ++timeHeaderCount;
        item.playEnabled = false;
    }

    private void resendOrDelete(ChatMessageModel item) {
        MessageHistory history = item.getMessageHistory();
        // Messages still sending fall into the empty branch and trigger no request.
        if (history.status == MessageStatus.SEND_ING) {

        } else if (history.status == MessageStatus.SEND_FAILED) {
            // A failed message is handled by a local database request built with the message and
            // its history.
            DBEvent.sendDbRequest(new ChatListAdapter$11(this, item, history));
        } else {
            // Any other status leads to a server delete request built from the history, with
            // ChatListAdapter$12 handling the reply.
            ChatListAdapter$12 response = new ChatListAdapter$12(this, history, item);
            new IqNodeMessage(DeleteMessage
                    .createDeleteMessageRequest(history), response).send();
        }
    }

    /**
     * Sending and sent messages share copyMenuListener13 with different item arrays. Failed
     * messages get copyMenuListener14 and the failure array.
     */
    public final void showSendingMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            sendingActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_remove),
                            eventHandler.copyMenuListener13);
        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            sendingActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_disposablePrompt_faile),
                            eventHandler.copyMenuListener14);
        } else {
            sendingActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_disposablePrompt),
                            eventHandler.copyMenuListener13);
        }
        // Stored after the items are chosen and before the dialog is shown, so the listener acts
        // on this item.
        eventHandler.message = item;
        sendingActionDialog.create().show();
    }

    public final void showDeleteConfirm(ChatMessageModel item) {
        eventHandler.message = item;
        deleteConfirmDialog.create().show();
    }

    /**
     * Messages still sending get no forward menu at all. Failed ones get the failure array with
     * menuItemListener16.
     */
    public final void showForwardMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            return;
        }

        if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            forwardActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_addBlackList_faile),
                            eventHandler.menuItemListener16);
        } else {
            forwardActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_addBlackList),
                            eventHandler.deleteOnlyListener15);
        }
        eventHandler.message = item;
        forwardActionDialog.create().show();
    }

    public final void startTimeUpdate(ChatMessageModel model) {
        timeUpdateRunnable.start(model);
    }

    /**
     * Stops timeUpdateRunnable for this one model; viewsUpdateRunnable is not touched here.
     */
    public final void startViewsUpdate(ChatMessageModel model) {
        timeUpdateRunnable.stopForModel(model);
    }

    /**
     * Skips sending messages and always resets the items to the default array. This matters
     * because showMusicMenu can leave the failure array and menuItemListener4 on this shared
     * builder.
     */
    public final void showNormalMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            return;
        }
        eventHandler.message = item;
        normalActionDialog
        .setItems(
                activity.getResources().getStringArray(
                        R.array.conversationlog_delete_operate_addBlackList),
                        eventHandler.deleteItemListener);
        normalActionDialog.create().show();
    }

    /**
     * Finds the first row with the same msgKey whose status is not SEND_SUCCESS and moves model to
     * that index in a new list. It returns false if no such row exists, or if model itself comes
     * before it. Trace: [a(key 5, sending), b, model(key 5)] becomes [model, a, b], and the
     * matched row a stays in the list. When model is itself the matched row, it ends where it was.
     */
    public final boolean replaceMessage(ChatMessageModel model) {
        long msgKey = model.getMessageHistory().msgKey;
        List<ChatMessageModel> newMsgList = new ArrayList<ChatMessageModel>();
        int insertIndex = -1;
        int i = 0;

        for (i = 0; i < messages.size(); i++) {
            ChatMessageModel old = messages.get(i);
            if (old.getMessageHistory().msgKey == msgKey
                    && old.getMessageHistory().status != MessageStatus.SEND_SUCCESS
                    && insertIndex == -1) {
                // Matching is checked before identity. So when old is model and also matches, the
                // index is recorded first, and the continue below then drops model from its old
                // slot.
                insertIndex = i;
            }
            if (old == model) {
                if (insertIndex == -1) {
                    return false;
                } else {
                    continue;
                }
            }
            newMsgList.add(old);

        }
        if (insertIndex == -1) {
            return false;
        }
        newMsgList.add(insertIndex, model);
        // messages is replaced by a new list, so the static messageModels is pointed at it again
        // to keep both fields on the same list.
        messages = newMsgList;
        messageModels = messages;
        notifyDataSetChanged();
        return true;
    }

    /**
     * Does nothing for null or empty input. Otherwise it removes items whose localId is already
     * shown from the caller's list, which mutates that list, and reverses the list in place before
     * putting it ahead of the current rows.
     */
    public final void prependMessages(List<ChatMessageModel> msgList) {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        new StringBuilder("before remove duplicate size --").append(
                msgList.size());

        List<ChatMessageModel> duplicate = new ArrayList<ChatMessageModel>();
        for (ChatMessageModel item : msgList) {
            for (ChatMessageModel msg : messages) {
                if (item.getMessageHistory().localId.equals(msg.getMessageHistory().localId)) {
                    duplicate.add(item);
                    break;
                }
            }
        }
        msgList.removeAll(duplicate);

        new StringBuilder("after remove duplicate size ---").append(msgList
                .size());

        // New rows at the front change which row opens each group, so the header state is cleared
        // and every row is recounted from the top.
        resetTimeHeaderState();
        // Reversed in place before insertion, so the last element of msgList ends up at index 0.
        Collections.reverse(msgList);

        messages.addAll(0, msgList);

        updateTimeHeaders();

        notifyDataSetChanged();
    }

    /**
     * Also resets the header state, so the next added row opens a fresh group.
     */
    public final void clearMessages() {
        messages.clear();
        resetTimeHeaderState();
        notifyDataSetChanged();
    }

    /**
     * Using getCount as the target scrolls past the last row. Off the main thread the scroll is
     * posted to the application handler instead.
     */
    public final void scrollToEnd() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mListView.smoothScrollToPosition(mListView
                    .getCount());
        } else {
            RenrenApplication.getApplicationHandler().post(new ChatListAdapter$2(this));
        }
    }

    /** Drops the shown rows and reads the chat's messages from the database again. */
    public final void refreshList() {
        // The list is cleared first, so nothing is shown until the database request completes.
        clearMessages();
        loadMessagesFromDb();
    }

    /**
     * Only queues a database request; ChatListAdapter$5 applies its result later, so the rows are
     * not present when this method returns.
     */
    public final void loadMessagesFromDb() {
        DBEvent.sendDbRequest(new ChatListAdapter$5(this, null));
    }

    /**
     * Has to run before a full recount with updateTimeHeaders; otherwise the first row is compared
     * with a stale timestamp and count.
     */
    public final void resetTimeHeaderState() {
        mStartTime = 0;
        timeHeaderCount = 0;
    }

    /**
     * Requests only the head of the shared voice queue and leaves it in the queue. An empty queue
     * does nothing.
     */
    public final void downloadFirstVoice() {
        if (voiceDownloadQueue.size() > 0) {
            ChatMessageModel thisModel = voiceDownloadQueue.get(0);
            ChatVoiceDownLoadImpl impl = new ChatVoiceDownLoadImpl(thisModel,
                    this);
            VoiceDownloadResponse response = new VoiceDownloadResponse(
                    thisModel, impl);
            ServiceProvider.downLoadVoice(thisModel.mVoiceUrl, response);
        }
    }

    public final boolean isLoading() {
        return loading;
    }

    /**
     * Null input is ignored, but an empty list still runs: headers are recounted and the rows are
     * trimmed to the last 15. New items are reversed in place. Items whose localId is already
     * shown are added and then taken out again by removeAll, which compares by equals.
     */
    public final void appendMessages(List<ChatMessageModel> newMsgsList) {
        if (newMsgsList == null) {
            return;
        }
        resetTimeHeaderState();
        Collections.reverse(newMsgsList);
        List<ChatMessageModel> duplicate = new ArrayList<ChatMessageModel>();
        for (ChatMessageModel item : newMsgsList) {
            for (ChatMessageModel msg : messages) {
                if (item.getMessageHistory().localId.equals(msg.getMessageHistory().localId)) {
                    duplicate.add(item);
                    break;
                }
            }
        }
        messages.addAll(newMsgsList);
        messages.removeAll(duplicate);
        // 只保留最后15条
        List<ChatMessageModel> msgs = new ArrayList<ChatMessageModel>();

        // Keeps at most 15 rows by position. With 20 rows, start is 5 and indexes 5 to 19 survive;
        // with 8 rows, start is 0 and all stay.
        int start = Math.max(0, messages.size() - 15);
        for (int i = start; i < messages.size(); i++) {
            msgs.add(messages.get(i));
        }
        messages.clear();
        messages.addAll(msgs);

        // The order comes from ChatListAdapter$4 and is applied after trimming, so the trim
        // selects by list position, not by that order.
        Collections.sort(messages, new ChatListAdapter$4(this));
        T.log("after reload, size:%s", messages.size());
        // The header state was reset at the top, so this recount opens a new group at the first
        // row.
        updateTimeHeaders();
        notifyDataSetChanged();
    }

    /**
     * 创建一个长按的listener
     *
     * @return View.OnLongClickListener
     */
    public final View.OnLongClickListener createLongClickListener(
            String msgTime, String msgContent) {
        // The listener gets the arguments as content then time, the reverse of this method's
        // parameter order.
        return new ChatListAdapter$8(this, msgContent, msgTime);
    }

    /**
     * 创建一个点击事件的listener
     *
     * @return View.OnClickListener
     */
    public final View.OnClickListener createAvatarClickListener(Contact contact) {
        return new ChatListAdapter$6(this, contact);
    }

    public final void setNewMsgListener(ChatListAdapter$OnNewMsgListener listener) {
        this.newMsgListener = listener;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Notifies the listener for order and service types. It ignores an item whose localId is
     * already shown, appends the rest, extends the header grouping from the last row's state,
     * scrolls, and for voice messages with empty data2 starts a download.
     */
    public void addMessageToListView(ChatMessageModel item, boolean flag) {
        if (item == null) {
            return;
        }
        if (newMsgListener != null) {
            // 订单及售后类消息，通知监听者
            if (item.getMessageHistory().type.equals(MessageType.PLACE_ORDER)
                    || item.getMessageHistory().type.equals(MessageType.CANCLE_ORDER)
                    || item.getMessageHistory().type.equals(MessageType.TIMEOUT_ORDER)
                    || item.getMessageHistory().type.equals(MessageType.RECEIPT_ORDER)
                    || item.getMessageHistory().type.equals(MessageType.REFUSE_ORDER)
                    || item.getMessageHistory().type.equals(MessageType.REFUND_ORDER)
                    || item.getMessageHistory().type.equals(MessageType.REFUND_TIMEOUT_ORDER)
                    || item.getMessageHistory().type.equals(MessageType.REFUND_AGREE_ORDER)
                    || item.getMessageHistory().type.equals(MessageType.REFUND_REFUSE_ORDER)
                    || item.getMessageHistory().type.equals(MessageType.ORDER_SUCCESS)
                    || item.getMessageHistory().type.equals(MessageType.APPLICATION_SERVICES)
                    || item.getMessageHistory().type.equals(MessageType.APPLICATION_SERVICES_RESULT)) {
                newMsgListener.onNewMessage();
            }
        }
        // 消息去重复
        for (ChatMessageModel model : messages) {
            // Existing rows without history or localId never count as duplicates. As soon as one
            // row has a localId, an item with no history is dropped here.
            if (model.getMessageHistory() != null
                    && !TextUtils.isEmpty(model.getMessageHistory().localId)) {
                if (item.getMessageHistory() == null) {
                    return;
                }
                if (model.getMessageHistory().localId.equals(item.getMessageHistory().localId)) {
                    return;
                }
            }
        }

        messages.add(item);
        // Only this row is evaluated, because mStartTime and timeHeaderCount still hold what the
        // previous row left. A full recount is not needed when appending.
        updateTimeHeader(item);
        notifyDataSetChanged();
        // addMessage passes true; with false the list moves down by one row unless scrollToBottom
        // is set.
        if (flag || scrollToBottom) {
            mListView.setSelection(mListView.getBottom());
        } else {
            scrollDownOne();
        }
        // A voice message with empty data2 starts a download when an SD card is present. Without
        // one, a toast is shown instead.
        if (item.getMessageHistory().type == MessageType.AUDIO
                && TextUtils.isEmpty(item.getMessageHistory().data2)) {
            if (ChatUtil.checkHasSDCard()) {
                downloadVoice(item);
            } else {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.common_sdcard_no), true);
            }
        }

    }

    public final View.OnClickListener createNameClickListener(Contact contact) {
        return new ChatListAdapter$7(this, contact);
    }

    /**
     * Stops both update runnables. The static queues and messageModels keep their contents.
     */
    public final void destroy() {
        timeUpdateRunnable.stop();
        viewsUpdateRunnable.stop();
    }

    /**
     * Reloads every SECRET_IMAGE row whose data1 equals the key and redraws after each match; rows
     * that do not match are untouched.
     */
    public final void reloadSecretImage(String aesKey) {
        Methods.log(null, "SecretImage", "on process rr secret");
        for (ChatMessageModel model : messages) {
            MessageHistory messageHistory = model.getMessageHistory();
            if (messageHistory.type == MessageType.SECRET_IMAGE
                    && messageHistory.data1.equals(aesKey)) {
                Methods.log(null, "SecretImage", "reload message");
                messageHistory.reload();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Same pattern as reloadSecretImage, but SECRET_GIFT rows are matched on recordId.
     */
    public final void reloadSecretGift(String recordId) {
        Methods.log(null, "SecretImage", "on process rr secret");
        for (ChatMessageModel model : messages) {
            MessageHistory messageHistory = model.getMessageHistory();
            if (messageHistory.type == MessageType.SECRET_GIFT
                    && messageHistory.recordId.equals(recordId)) {
                Methods.log(null, "SecretImage", "reload message");
                messageHistory.reload();
                notifyDataSetChanged();
            }
        }
    }

    public final BaseActivity getActivity() {
        return activity;
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages != null ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when prependMessages or removeMessage changes earlier
        // rows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the ordinal of the facade's incoming or outgoing layout. It always stays
        // below getViewTypeCount, which returns the size of ChatItemLayouts.
        ChatMessageModel item = messages.get(position);

        ChatItemfacades facade = ChatItemfacades.getChatItemFacades(item
                .getMessageHistory());
        ChatItemLayouts itemType = null;
        if (item.getMessageHistory().direction == MessageDirection.RECV_FROM_SERVER) {
            itemType = facade.getFromLayout();
        } else {
            itemType = facade.getToLayout();
        }
        return itemType.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ListView hands back a recycled convertView only from a row of the same view type, so
        // its container already fits. Only new views are built by createItemView, and binding runs
        // on both paths.
        final ChatMessageModel model = messages.get(position);

        int type = getItemViewType(position);
        ChatListAdapter$ChatViewHolder holder = null;
        View convertview = null;
        if (convertView == null) {
            holder = new ChatListAdapter$ChatViewHolder();
            convertview = createItemView(type, model);
            holder.itemView = convertview;
            holder.itemView.setTag(holder);
        } else {
            holder = (ChatListAdapter$ChatViewHolder) convertView.getTag();
        }

        bindItemView(holder.itemView, model);

        return holder.itemView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return; adding a ChatItemLayouts constant
        // grows both.
        return ChatItemLayouts.values().length;
    }

    /**
     * Needs mounted external storage, a network connection and a non-empty URL in data0. Each
     * failing check returns before any state changes. The item is then marked downloading and
     * redrawn, and the file path is VarComponent.downloadDir plus buildVideoFileName;
     * ChatListAdapter$9 gets the item and that path, and ChatListAdapter$10 gets the item.
     */
    public final void downloadVideo(final ChatMessageModel item) {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Methods.showToast(activity.getResources().getString(
                    R.string.common_no_sdcard), false);
            return;
        }

        if (!ChatUtil.checkNetwork(activity)) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.common_networknoconnect_message), false);
            return;
        }
        String videoUrl = item.getMessageHistory().data0;
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // set the state to downloading
        item.downloading = true;
        item.notifyRedraw(15, 100);
        String saveDir = VarComponent.downloadDir;

        String videoName = buildVideoFileName(item.getMessageHistory().sessionId);
        final String savePath = saveDir + videoName;
        FileDownloader.download(videoUrl, savePath,
                new ChatListAdapter$9(this, item, savePath),
                new ChatListAdapter$10(this, item));
    }

    /**
     * Example: with an empty queue, model A is queued and requested at once. A model B arriving
     * meanwhile is only appended, and a second call for A is ignored because A is already queued.
     * Without a network, a toast is shown and nothing is queued.
     */
    public final void downloadVoice(ChatMessageModel model) {
        if (!ChatUtil.checkNetwork(activity)) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.common_networknoconnect_message), false);
            return;
        }
        if (voiceDownloadQueue.size() > 0) {
            if (voiceDownloadQueue.contains(model)) {
                return;
            } else {
                voiceDownloadQueue.add(model);
            }

        } else {
            voiceDownloadQueue.add(model);
            ChatVoiceDownLoadImpl impl = new ChatVoiceDownLoadImpl(model, this);
            VoiceDownloadResponse response = new VoiceDownloadResponse(model,
                    impl);
            ServiceProvider.downLoadVoice(model.mVoiceUrl, response);
        }
    }

    /**
     * Unlike downloadVoice, each model not already queued starts its request immediately, so
     * several audio downloads can run at the same time. A model already in the queue is skipped.
     */
    public final void downloadAudio(ChatMessageModel model) {
        if (!ChatUtil.checkNetwork(activity)) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.common_networknoconnect_message), false);
            return;
        }

        if (!(audioDownloadQueue.size() > 0 && audioDownloadQueue.contains(model))) {
            audioDownloadQueue.add(model);
            ChatAudioDownloadImpl impl = new ChatAudioDownloadImpl(model, this);
            VoiceDownloadResponse response = new VoiceDownloadResponse(model,
                    impl);
            new StringBuilder().append(model.mVoiceUrl).append(
                    " ServiceProvider.downLoadVoice");
            ServiceProvider.downLoadVoice(model.mVoiceUrl, response);
        }

    }

    /**
     * Scans from the row after currentModel for a received AUDIO row whose data1 is
     * voice_unplayed. If currentModel is absent, indexOf gives -1 and the scan starts at row 0.
     * nextPlayModel is not cleared before the scan, so with no match it keeps its earlier value
     * unless that equals currentPlayModel.
     */
    public final void findNextAudio(ChatMessageModel currentModel) {
        int currentIndex = messages.indexOf(currentModel);
        new StringBuilder("playnext --currentIndex ").append(currentIndex);
        for (int i = currentIndex + 1; i < messages.size(); i++) {
            MessageHistory messageHistory = messages.get(i).getMessageHistory();
            if (messageHistory.type == MessageType.AUDIO
                    // 尚未点击的语音角标应显示为 unplaye，属recv
                    && "voice_unplayed".equals(messageHistory.data1)
                    && messageHistory.direction == MessageDirection.RECV_FROM_SERVER) {
                nextPlayModel = messages.get(i);
                new StringBuilder("playnext --nextIndex ").append(i);
                break;
            }
        }
        if (nextPlayModel == currentPlayModel) {
            nextPlayModel = null;
        }
    }

    /**
     * Takes the model out of pendingDownloads, the voice queue and the rows, but not the audio
     * queue. Then it recounts all headers, because group boundaries after the removed row can
     * move.
     */
    public final void removeMessage(ChatMessageModel message) {
        pendingDownloads.remove(message);
        voiceDownloadQueue.remove(message);
        messages.remove(message);
        resetTimeHeaderState();
        updateTimeHeaders();
        notifyDataSetChanged();
    }

    public final void forwardToContact(ChatMessageModel item) {
        MessageHistory pdatenMessageHistory = item.getMessageHistory();
        Bundle args = new Bundle();
        args.putLong("userId", 0);
        args.putInt("type", 7);
        args.putInt("action_type", 4);
        args.putLong("orgin_userid", originUserId);
        args.putSerializable("forward_message", pdatenMessageHistory);
        // 选择要转发的联系人
        TerminalIAcitvity.show(activity, ChatContactContentFragment.class, args);
    }

    public final void showConfirmDialog(ChatMessageModel item) {
        eventHandler.message = item;
        confirmDialog.create().show();
    }

    /**
     * Removes the row first and restamps the history with SEND_ING and the current time. The
     * matching ChatContentFragment sender then receives the model and this adapter. Types not in
     * the switch are removed from the list and not sent again.
     */
    protected final void resendMessage(ChatMessageModel chatMessageModel) {
        removeMessage(chatMessageModel);
        MessageHistory history = chatMessageModel.getMessageHistory();
        history.status = MessageStatus.SEND_ING;
        history.timeStamp = System.currentTimeMillis();
        switch (chatMessageModel.getMessageHistory().type) {
        case TEXT:
        case POI:
        case BUSINESS_CARD:
        case BIG_EMJ:
        case LBS_GROUP_INVITE:
        case LBS_GROUP_CREATE_ACTIVITY:
        case LBS_GROUP_CANCEL_ACTIVITY:
        case LBS_GROUP_UPLOAD_PHOTOS:
        case FEED_TO_TALK:
        case GROUP_FEED:
        case MUSIC_AUDIO:
        case GROUP_VOTE:
            ChatContentFragment.sendMessageByType(chatMessageModel, this);
            break;
        case AUDIO:
            ChatContentFragment.sendVoiceModel(chatMessageModel, this);
            break;
        case IMAGE:
            ChatContentFragment.sendImageModel(chatMessageModel, this);
            break;
        case SECRET_IMAGE:
            ChatContentFragment.sendSecretImageModel(chatMessageModel, this);
            break;
        case SECRET_GIFT:
            ChatContentFragment.sendSecretGiftModel(chatMessageModel, this);
            break;
        case APPMSG:
            ChatContentFragment.sendAppMsgModel(chatMessageModel, this);
            break;
        case VIDEO:
            ChatContentFragment.sendVideoModel(chatMessageModel, this);
            break;
        default:
            break;
        }
    }

    /**
     * Selects the row, then plays it by clicking voice_play_img inside the view that observes the
     * model. A model with no bound view is selected but not played.
     */
    public final void playNext() {
        if (nextPlayModel == null) {
            return;
        }
        int index = messages.indexOf(nextPlayModel);

        mListView.setSelection(index);

        if (nextPlayModel.observer != null) {
            ChatItemView icon = (ChatItemView) nextPlayModel.observer;
            icon.findViewById(R.id.voice_play_img).performClick();
        }

    }

    /**
     * Sending messages get no menu. MUSIC_AUDIO uses the music dialog. Other types use
     * normalActionDialog with either the failure array and menuItemListener4 or the default array.
     */
    public final void showMusicMenu(ChatMessageModel classModelItem) {
        if (classModelItem.getMessageHistory().status == MessageStatus.SEND_ING) {
            return;
        }
        eventHandler.message = classModelItem;
        if (classModelItem.getMessageHistory().type == MessageType.MUSIC_AUDIO) {
            musicActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            2130903097),
                            eventHandler.menuItemListener5);
            musicActionDialog.create().show();
        } else {
            if (classModelItem.getMessageHistory().status == MessageStatus.SEND_FAILED) {
                normalActionDialog
                .setItems(
                        activity.getResources().getStringArray(
                                R.array.conversationlog_delete_operate_addBlackList_faile),
                                eventHandler.menuItemListener4);
                normalActionDialog.create().show();
            } else {
                normalActionDialog
                .setItems(
                        activity.getResources().getStringArray(
                                R.array.conversationlog_delete_operate_addBlackList),
                                eventHandler.deleteItemListener);
                normalActionDialog.create().show();
            }
        }
    }

    /**
     * TEXT messages use textActionDialog; any other type routed here uses cardActionDialog. In
     * both cases a failed message gets its own array and listener.
     */
    public final void showTextMenu(ChatMessageModel item) {
        if (item.getMessageHistory().type == MessageType.TEXT) {
            if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
                textActionDialog
                .setItems(
                        activity.getResources().getStringArray(
                                R.array.conversationlog_delete_operate_remove),
                                eventHandler.copyMenuListener7);
            } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
                textActionDialog
                .setItems(
                        activity.getResources().getStringArray(
                                R.array.conversationlog_delete_operate_disposablePrompt_faile),
                                eventHandler.copyMenuListener8);
            } else {
                textActionDialog
                .setItems(
                        activity.getResources().getStringArray(
                                R.array.conversationlog_delete_operate_disposablePrompt),
                                eventHandler.copyMenuListener7);
            }
            eventHandler.message = item;
            textActionDialog.create().show();
        } else {
            if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
                cardActionDialog
                .setItems(
                        activity.getResources().getStringArray(
                                R.array.conversationlog_delete_operate_222_faile),
                                eventHandler.menuItemListener10);
            } else {
                cardActionDialog
                .setItems(
                        activity.getResources().getStringArray(
                                R.array.conversationlog_delete_operate_222),
                                eventHandler.copyMenuListener9);
            }
            eventHandler.message = item;
            cardActionDialog.create().show();
        }
    }

    /**
     * Voice and image menus share mediaActionDialog. Because the items are set on every call,
     * neither menu shows the other's array.
     */
    public final void showVoiceMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            mediaActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_remove2),
                            eventHandler.menuItemListener5);
        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            mediaActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_content_faile),
                            eventHandler.menuItemListener6);
        } else {
            mediaActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            2130903105),
                            eventHandler.menuItemListener5);
        }
        eventHandler.message = item;
        mediaActionDialog.create().show();
    }

    public final void setEditText(EditText editText) {
        this.mEditText = editText;
    }

    public final void showImageMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            mediaActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_remove2),
                            eventHandler.menuItemListener5);
        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            mediaActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_content_faile),
                            eventHandler.menuItemListener6);
        } else {
            mediaActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            2130903105),
                            eventHandler.menuItemListener5);
        }
        eventHandler.message = item;
        mediaActionDialog.create().show();
    }

    /**
     * Sending links get the remove array; failed ones get the failure array with
     * menuItemListener6; all others get the link array.
     */
    public final void showLinkMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            linkActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_remove3),
                            eventHandler.menuItemListener5);
        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            linkActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_content_faile),
                            eventHandler.menuItemListener6);
        } else {
            linkActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_link),
                            eventHandler.menuItemListener5);
        }
        eventHandler.message = item;
        linkActionDialog.create().show();
    }

    /**
     * Sending and sent orders share menuItemListener11 with different arrays, while failed orders
     * use menuItemListener12.
     */
    public final void showOrderMenu(ChatMessageModel item) {

        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            orderActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate),
                            eventHandler.menuItemListener11);
        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            orderActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_faile),
                            eventHandler.menuItemListener12);
        } else {
            orderActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_reportdiscontent),
                            eventHandler.menuItemListener11);
        }
        eventHandler.message = item;
        orderActionDialog.create().show();
    }

    /**
     * File, audio, GIF and video menus follow one three-way rule on their own builders. Sending
     * uses the stop-downloading array, failed uses the failure array with menuItemListener6, and
     * anything else uses the default array.
     */
    public final void showFileMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            fileActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_stopDownloading),
                            eventHandler.menuItemListener5);
        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            fileActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_content_faile),
                            eventHandler.menuItemListener6);
        } else {
            fileActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            2130903097),
                            eventHandler.menuItemListener5);
        }
        eventHandler.message = item;
        fileActionDialog.create().show();
    }

    public final void showAudioMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            musicActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_stopDownloading),
                            eventHandler.menuItemListener5);
        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            musicActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_content_faile),
                            eventHandler.menuItemListener6);
        } else {
            musicActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            2130903097),
                            eventHandler.menuItemListener5);
        }
        eventHandler.message = item;
        musicActionDialog.create().show();
    }

    public final void showGifMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            imageActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_stopDownloading),
                            eventHandler.menuItemListener5);
        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            imageActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_content_faile),
                            eventHandler.menuItemListener6);
        } else {
            imageActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            2130903097),
                            eventHandler.menuItemListener5);
        }
        eventHandler.message = item;
        imageActionDialog.create().show();
    }

    public final void showVideoMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            videoActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_stopDownloading),
                            eventHandler.menuItemListener5);
        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            videoActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            R.array.conversationlog_delete_operate_content_faile),
                            eventHandler.menuItemListener6);
        } else {
            videoActionDialog
            .setItems(
                    activity.getResources().getStringArray(
                            2130903097),
                            eventHandler.menuItemListener5);
        }
        eventHandler.message = item;
        videoActionDialog.create().show();
    }

    /**
     * Rows since the last header, from 0 to maxDisplayCount - 1. It is reset together with
     * mStartTime.
     */
    private int timeHeaderCount = 0;
    /**
     * Changed only through setLoading and read through isLoading; nothing else in the adapter sets
     * it.
     */
    private boolean loading = false;

    /**
     * Always passes true, so the list jumps to the bottom after the item is added.
     */
    public final void addMessage(ChatMessageModel item) {
        addMessageToListView(item, true);
    }

    public final void addMessages(List<ChatMessageModel> list) {
        appendMessages(list);
    }

    /**
     * Static bridges that let code given an adapter run the private resendOrDelete,
     * openEmotionDetail and updateGameMessageState.
     */
    static void callResendOrDelete(ChatListAdapter adapter, ChatMessageModel item) {
        adapter.resendOrDelete(item);
    }

    static void callOpenEmotionDetail(ChatListAdapter adapter, String code) {
        adapter.openEmotionDetail(code);
    }

    /** A voice message's playback started: it counts as playing until onVoicePlayStop. */
    public final void onVoicePlayStart(ChatMessageModel model) {
        model.playing = true;
    }

    /** A voice message's playback ended: its countdown is cleared and its row redrawn. */
    public final void onVoicePlayStop(ChatMessageModel model) {
        model.playing = false;
        model.mStartTime = 0;
        notifyDataSetChanged();
    }

    static void callUpdateGameMessageState(ChatListAdapter adapter, int statu, int messageHandle) {
        adapter.updateGameMessageState(statu, messageHandle);
    }
}
