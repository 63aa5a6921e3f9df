/*
 * Hosts a one-to-one chat screen. It inflates the chat layout, pages history from the IM message
 * manager into the adapter of MessageListLayout, and routes input from ChatInputLayout into the
 * send, resend and voice-recording flows. Outgoing messages pass through sendMessage1, which
 * checks cached ban and mute status and the FriendShipBean set by setFriendShipData2View before
 * sendMessageOnline adds and sends them; refused messages are instead stored locally with an error
 * marker and followed by a system notice. The peer id in userId comes from getHistoryListMessage,
 * and it must be numeric for any send to go ahead. While recording, a Handler ticks every 100 ms
 * to show the elapsed seconds and the volume, stopping at 60 seconds.
 */
package com.meltavex.mobile.android.lib.chat.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.obvadex.renren.android.lib.base.utils.L;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.obvadex.renren.android.lib.base.utils.SPUtil;
import com.obvadex.renren.android.lib.base.utils.T;
import com.meltavex.mobile.utils.json.JsonObject;
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog;
import com.meltavex.mobile.R;
import com.meltavex.mobile.android.lib.chat.bean.ChatSessionUserInfo;
import com.meltavex.mobile.android.lib.chat.bean.FriendShipBean;
import com.meltavex.mobile.android.lib.chat.bean.MessageInfo;
import com.meltavex.mobile.android.lib.chat.utils.AudioPlayer;
import com.meltavex.mobile.android.lib.chat.utils.MessageInfoUtil;
import com.meltavex.mobile.android.lib.chat.utils.UserInfoThreadUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class ChatLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Gates the recording timer: the Handler only keeps ticking while this is true, and it is
     * cleared when recording ends, fails or reaches 60 seconds, so any pending tick does nothing.
     */
    private boolean isNext = true;

    private ImageView mIvChatLeftBack;
    private TextView mTvChatTitle;
    private ImageView mIvChatRightMore;
    private MessageListLayout mMlChatLayoutList;
    private ChatInputLayout mClChatInputLayout;
    private ConstraintLayout mClChatLayoutVoiceTip;
    private Group mGpChatLayoutVoiceTipRecord;
    private TextView mTvChatLayoutVoiceTipDuration;
    private Group mGpChatLayoutVoiceTipCancelRecord;

    private OnChatLayoutClickListener onChatLayoutClickListener;
    private AudioRecordRadioView mArvChatLayoutVoiceRadio;
    private SwipeRefreshLayout mSrlChatListRefresh;
    //拉黑、解除拉黑按钮
    private TextView mTvChatRightAddOrDeleteBlack;
    private String userId;
    private boolean isLive;
    /**
     * Kept in step by setBlackStatus: 1 shows the unblock label and makes the button report type
     * 66; any other value shows the block label and reports type 99.
     */
    private int blackStatus = 0;//状态，默认为0

    public ChatLayout(Context context) {
        super(context);
        init(context);
    }

    public ChatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates into this view itself, so initView can find the children before initListener wires
     * them; calling these in another order would leave the fields null.
     */
    private void init(Context context) {
        inflate(context, R.layout.chat_chat_content, this);
        initView();
        initListener();
    }


    private void initView() {
        mIvChatLeftBack = findViewById(R.id.iv_chat_left_back);
        mTvChatTitle = findViewById(R.id.tv_chat_title);
        mIvChatRightMore = findViewById(R.id.iv_chat_right_more);
        mClChatInputLayout = findViewById(R.id.cl_chat_input_layout);
        mClChatLayoutVoiceTip = findViewById(R.id.cl_chat_layout_voice_tip);
        mGpChatLayoutVoiceTipRecord = findViewById(R.id.gp_chat_layout_voice_tip_record);
        mTvChatLayoutVoiceTipDuration = findViewById(R.id.tv_chat_layout_voice_tip_duration);
        mGpChatLayoutVoiceTipCancelRecord = findViewById(R.id.gp_chat_layout_voice_tip_cancel_record);
        mMlChatLayoutList = findViewById(R.id.ml_chat_layout_list);
        mSrlChatListRefresh = findViewById(R.id.srl_chat_list_refresh);
        mArvChatLayoutVoiceRadio = findViewById(R.id.arv_chat_layout_voice_radio);//录音
        mTvChatRightAddOrDeleteBlack = findViewById(R.id.tv_chat_right_add_or_delete_black);
    }

    /**
     * Empties the adapter's list in place, so the next getHistoryListMessage finds no first item
     * and loads a fresh first page.
     */
    public void clearAllHistory() {
        if (mMlChatLayoutList.getChatMessageListAdapter() != null) {
            if (mMlChatLayoutList.getChatMessageListAdapter().getData() != null) {
                mMlChatLayoutList.getChatMessageListAdapter().getData().clear();
                mMlChatLayoutList.getChatMessageListAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * 拉取历史消息
     */
    public void getHistoryListMessage(String userId) {
        // A null or empty id becomes an empty string so the equals checks below cannot throw; the
        // listed ids hide the more button, and other ids leave its visibility unchanged.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        //这些账号隐藏右上角更多按钮
        if (userId.equals("1")) {
            mIvChatRightMore.setVisibility(GONE);
        } else if (userId.equals("2")) {
            mIvChatRightMore.setVisibility(GONE);
        } else if (userId.equals("6")) {
            mIvChatRightMore.setVisibility(GONE);
        } else if (userId.equals("8")) {
            mIvChatRightMore.setVisibility(GONE);
        }
        // Stored for the refresh listener, the send path and the per-peer counter keys kept in
        // SPUtil.
        this.userId = userId;

        // The adapter's first item, the oldest message shown, is the paging anchor; with an empty
        // list the anchor stays null and the newest 20 messages are requested.
        MessageInfo msgInfo = null;
        if (!ListUtils.isEmpty(mMlChatLayoutList.getChatMessageListAdapter().getData())) {
            msgInfo = mMlChatLayoutList.getChatMessageListAdapter().getItem(0);
        }
        V2TIMMessage lastMsg = null;
        if (msgInfo != null) {
            lastMsg = msgInfo.getTimMessage();
        }
        if (V2TIMManager.getMessageManager() == null) {
            return;
        }
        V2TIMMessage finalLastMsg = lastMsg;
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, 20, lastMsg, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                mSrlChatListRefresh.setRefreshing(false);
                // An empty page leaves the list unchanged, so refreshing past the oldest message
                // only stops the spinner.
                if (v2TIMMessages.size() > 0) {
                    // Reversed so the page reads oldest to newest before it is set, or inserted at
                    // index 0 ahead of the current oldest item.
                    Collections.reverse(v2TIMMessages);
                    if (finalLastMsg == null) {//第一次拉取数据
                        mMlChatLayoutList.getChatMessageListAdapter().setData(MessageInfoUtil.convertTimMessageList(v2TIMMessages));
                        // Only the first page scrolls to the end; older pages are prepended
                        // without scrolling.
                        mMlChatLayoutList.scrollToEnd();
                    } else {
                        mMlChatLayoutList.getChatMessageListAdapter().addData(MessageInfoUtil.convertTimMessageList(v2TIMMessages), 0);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                //获取msgList异常
                mSrlChatListRefresh.setRefreshing(false);
            }
        });
    }

    //录音计时
    public long time = -1;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs this view. Each message adds 100 ms to time and, while isNext holds, schedules
     * the next tick; time is -1 whenever no recording is being timed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isNext) {
                // Only the starting message uses what 1, and it is dropped if time is already
                // running, so two tick chains never run at once. Follow-up ticks use a new Message
                // whose what is 0, so they pass.
                if (msg.what == 1 && time != -1) {
                    return;
                }
                // Example: the start tick turns -1 into 99, which is 0 seconds; tick 600 gives
                // 59999, or 59 seconds, and tick 601 gives 60099, so t is 60 and recording stops.
                int t = (int) ((time += 100) / 1000);
                if (mTvChatLayoutVoiceTipDuration != null) {
                    // The limit is only checked when the duration view exists; reaching it resets
                    // time, clears isNext and hides the tip, and the return ends the tick chain.
                    if (t >= 60) {
                        time = -1;
                        isNext = false;
                        stopRecording();
                        return;
                    }
                    mTvChatLayoutVoiceTipDuration.setText(" " + t + "″");
                }

                //开启音量监控，刷新音量进度波
                if (AudioPlayer.getInstance().getMediaRecorder() != null) {
                    // Example: a peak amplitude of 6000 gives ratio 10, which is 20 dB and
                    // progress 5; getMaxAmplitude reports the peak since its previous call.
                    int ratio = AudioPlayer.getInstance().getMediaRecorder().getMaxAmplitude() / 600;
                    int db = (int) (20 * Math.log10(ratio));// 分贝
                    if (mArvChatLayoutVoiceRadio != null) {
                        L.d("进度", String.valueOf(db / 4));
                        mArvChatLayoutVoiceRadio.setProgress(db / 4);
                    }
                }
                // Schedules the next tick; the chain ends once isNext is false when a tick runs.
                mHandler.sendMessageDelayed(new Message(), 100);
            }

        }
    };

    /**
     * Called from init after initView, so every view it wires must already be found.
     */
    public void initListener() {
        // Pull to refresh loads the next older page for the current peer.
        mSrlChatListRefresh.setOnRefreshListener(() -> getHistoryListMessage(userId));
        mClChatInputLayout.setChatInputHandler(new ChatInputLayout.ChatInputHandler() {
            @Override
            public void onInputAreaClick() {
                // Posted so the scroll runs on a later turn of the view's message queue, after the
                // click has been handled.
                post(() -> {
                    mMlChatLayoutList.scrollToEnd();
                });
            }

            @Override
            public void clickMore(int position) {
                // Only position 0 has an action; other positions are ignored.
                switch (position) {
                    case 0:
                        startAlbum();
                        break;
                }
            }

            @Override
            public void sendMessage(MessageInfo msg) {
                // New messages go through the checks with flag true, so nothing is removed before
                // sending.
                sendMessage1(msg, true);
            }

            @Override
            public void onRecordStatusChanged(int status) {
                switch (status) {
                    case 1://录音开始
                        if (time == -1) {//未在计时时开始计时
                            isNext = true;
                            mHandler.sendEmptyMessage(1);//开始计时
                            L.d("是否执行了两次");
                        }
                        // The tip is shown on every start, even when the timer was already
                        // running.
                        startRecording();
                        break;
                    case 2://录音结束
                        // Resetting time to -1 lets the next start pass the Handler's guard.
                        time = -1;
                        isNext = false;
                        stopRecording();
                        break;
                    case 3://录音取消
                        // Cancel only swaps the tip to its cancel hint; time and isNext are left
                        // as they are.
                        cancelRecording();
                        break;
                    case 4://录音太短
                    case 5://录音失败
                        time = -1;
                        isNext = false;
                        stopAbnormally(status);
                        break;
                }
            }
        });
        mIvChatLeftBack.setOnClickListener(this);
        mIvChatRightMore.setOnClickListener(this);
        // Item clicks carry a type code from the list, where 5 marks a failed message; each click
        // that does not return early is also forwarded to onChatLayoutClickListener.
        mMlChatLayoutList.setOnItemClickListener((object, position, type) -> {
            // The blank-area return only happens when the input layout exists; otherwise the click
            // falls through to the checks below.
            if (object == null && position == -1) {//点击列表空白处
                if (mClChatInputLayout != null) {
                    mClChatInputLayout.hideSoftInput();
                    return;
                }
            }
            if (type == 5) {//消息-失败

                IOSChooseDialog w = new IOSChooseDialog(getContext(), "是否重新发送消息?", "取消", "确定");
                w.show();
                //确定后重新发送该消息
                w.setOnItemClickListener(type1 -> {
                    // Item 100 is the confirm choice; resending passes flag false so the failed
                    // copy is removed before the message is sent again.
                    if (type1 == 100) {
                        sendMessage1(object, false);
                    }
                });
            }
            if (onChatLayoutClickListener != null) {
                onChatLayoutClickListener.onItemClick(object, position, type);
            }
        });
        // Hides the keyboard when the finger lifts over empty space, either outside every row or
        // inside a row but outside all of that row's direct children.
        mMlChatLayoutList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    if (child == null) {
                        if (mClChatInputLayout != null) {
                            mClChatInputLayout.hideSoftInput();
                        }
                    } else {
                        // Only rows that are ViewGroups are searched; a row that is a plain View
                        // keeps the keyboard open.
                        if (child instanceof ViewGroup) {
                            ViewGroup parent = (ViewGroup) child;
                            int childCount = parent.getChildCount();

                            // 获取手指抬起位置的坐标
                            float touchX = motionEvent.getRawX();
                            float touchY = motionEvent.getRawY();

                            // 遍历子View，找到手指抬起位置的具体View
                            View targetView = null;
                            // Walks from the last child, the one drawn on top, and stops at the
                            // first whose measured box contains the point.
                            for (int i = childCount - 1; i >= 0; i--) {
                                View childView = parent.getChildAt(i);
                                int[] location = new int[2];
                                childView.getLocationOnScreen(location);
                                int left = location[0];
                                int right = left + childView.getMeasuredWidth();
                                int top = location[1];
                                int bottom = top + childView.getMeasuredHeight();

                                if (touchX >= left && touchX <= right && touchY >= top && touchY <= bottom) {
                                    targetView = childView;
                                    break;
                                }
                            }
                            if (targetView == null) {
                                if (mClChatInputLayout != null) {
                                    mClChatInputLayout.hideSoftInput();
                                }
                            }
                        }
                    }
                }
                // Always false, so the list still receives every touch and this listener only
                // observes it.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
        // Sends an empty MessageInfo at position 0 with type 66 to unblock when blackStatus is 1,
        // and with type 99 to block otherwise.
        mTvChatRightAddOrDeleteBlack.setOnClickListener(v -> {
            if (onChatLayoutClickListener != null) {
                if (blackStatus == 1) {//已拉黑，点击会将其解除
                    onChatLayoutClickListener.onItemClick(new MessageInfo(), 0, 66);
                } else {
                    onChatLayoutClickListener.onItemClick(new MessageInfo(), 0, 99);
                }
            }

        });
    }

    private void startAlbum() {

    }

    /**
     * Appends an incoming message and scrolls to it. For a non-friend who is not blocked either
     * way, a follow in either direction resets the peer's counter to 3, which allows three more
     * sends before the limit in sendMessage1 applies.
     */
    public void initNewMsg(V2TIMMessage num) {
        if (successOb != null) {
            if (successOb.isFriend != 1) {
                if (successOb.aIsBlockedB == 1 || successOb.bIsBlockedA == 1) {
                    return;
                }
                if (successOb.ahasFollowedB == 1 || successOb.bhasFollowedA == 1) {//有关注但不是好友
                    SPUtil.getInt(userId, -1);
                    SPUtil.putInt(userId, 3);
                }
            }
        }
        // Runs when successOb is null or the peer is a friend too; only the blocked return skips
        // it.
        mMlChatLayoutList.getChatMessageListAdapter().addData(MessageInfoUtil.convertTimMessage(num));
        mMlChatLayoutList.scrollToEnd();
    }

    @Override
    public void onClick(View v) {
        // Back reports button type 0 and more reports 1; both do nothing without a listener.
        if (v.getId() == R.id.iv_chat_left_back) {
            if (onChatLayoutClickListener != null) {
                onChatLayoutClickListener.onChatLayoutButtonClick(0);
            }
        } else if (v.getId() == R.id.iv_chat_right_more) {
            if (onChatLayoutClickListener != null) {
                onChatLayoutClickListener.onChatLayoutButtonClick(1);
            }
        }
    }

    /**
     * 私聊发送消息，发送前检查封禁、禁言、拉黑及非互关的发送限制
     *
     * @param msgInfo
     * @param flag    true:发送新的消息 false:重新发送自己
     */
    private void sendMessage1(MessageInfo msgInfo, boolean flag) {
        // userId must parse as a long; otherwise the message is dropped without being shown or
        // sent.
        try {
            Long.parseLong(userId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //优先调用私聊黑名单、系统拉黑、以及对方关注件
        ChatSessionUserInfo status = UserInfoThreadUtils.getInstance().getUserInfo(Long.parseLong(userId));
        //封禁
        if (status == null) {
            UserInfoThreadUtils.getInstance().requestUserInfo(Long.parseLong(userId));
        } else {
            // Status 6 counts as banned: the message is stored locally and shown with the error
            // marker, a system notice follows, and nothing is sent.
            if (status.getData().getStatus() == 6) {
                insertC2CMessageToLocalStorage(msgInfo);
                msgInfo.getTimMessage().setLocalCustomData("error");
                insertC2CMessageToLocalStorageOnSystemMsg("该用户已被封禁，您无法发送消息");
                return;
            }
        }
        // The same pattern applies to the signed-in user: disableSpeak 1 stops the send, and
        // uncached info starts a fetch while the send goes on.
        ChatSessionUserInfo status2 = UserInfoThreadUtils.getInstance().getUserInfo(UserManager.INSTANCE.getUserInfo().uid);
        //禁言
        if (status2 == null) {
            UserInfoThreadUtils.getInstance().requestUserInfo(UserManager.INSTANCE.getUserInfo().uid);
        } else {
            if (status2.getData().getDisableSpeak() == 1) {
                insertC2CMessageToLocalStorage(msgInfo);
                msgInfo.getTimMessage().setLocalCustomData("error");
                insertC2CMessageToLocalStorageOnSystemMsg("您当前已被禁言，无法发送消息");
                return;
            }
        }
        // 是否为私聊好友
        if (successOb != null) {
            if (successOb.isFriend != 1) {
                // On resend, the failed copy is removed from the adapter, and from local storage
                // when logged in, before the checks, so a refused resend shows a new error copy in
                // its place.
                if (!flag) {
                    List<MessageInfo> messageInfoList = mMlChatLayoutList.getChatMessageListAdapter().getData();
                    for (int i = 0; i < messageInfoList.size(); i++) {
                        if (messageInfoList.get(i).getId().equals(msgInfo.getId())) {
                            if (messageInfoList.get(i) != null && messageInfoList.get(i).getTimMessage() != null) {
                                if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                                    V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(messageInfoList.get(i).getTimMessage(), null);
                                }
                            }
                            mMlChatLayoutList.getChatMessageListAdapter().removeDataByPosition(i);
                            break;
                        }
                    }
                }

                //拉黑
                if (successOb.aIsBlockedB == 1) {
                    // 添加一条自定义 msg 用来显示在界面
                    msgInfo.getTimMessage().setLocalCustomData("error");
                    // Here the error marker is set before the local insert, so the stored copy
                    // carries it.
                    insertC2CMessageToLocalStorage(msgInfo);
                    insertC2CMessageToLocalStorageOnSystemMsg("您已拉黑对方,无法发送消息");
                    return;
                }
                //隐私
                if (successOb.bIsBlockedA == 1) {
                    // 添加一条自定义 msg 用来显示在界面
                    msgInfo.getTimMessage().setLocalCustomData("error");
                    insertC2CMessageToLocalStorage(msgInfo);
                    insertC2CMessageToLocalStorageOnSystemMsg("由于对方的隐私设置,您无法发送消息");
                    return;
                }
                //次数
                if (!Objects.equals(userId, "2")) {//排除账号2，不限制
                    // Image and sound messages are refused outright for non-friends; only other
                    // element types reach the counter.
                    if (msgInfo.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE || msgInfo.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {//发送图片语音则拦截
                        // 添加一条自定义 msg 用来显示在界面
                        msgInfo.getTimMessage().setLocalCustomData("error");
                        insertC2CMessageToLocalStorage(msgInfo);
                        if (msgInfo.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                            insertC2CMessageToLocalStorageOnSystemMsg("由于你们彼此非互相关注,当前不能发送图片");
                        } else {
                            insertC2CMessageToLocalStorageOnSystemMsg("由于你们彼此非互相关注,当前不能发送语音");
                        }
                        return;
                    }
                    // The counter is kept in SPUtil under the peer id. Example: -1 stores 2, then
                    // 2 stores 1, then 1 stores 0, so three messages go out and the fourth reaches
                    // the 0 branch and is refused.
                    int times = SPUtil.getInt(userId, -1);
                    if (times == -1) {//从未记录过，默认给3次发送机会
                        msgInfo.getTimMessage().setLocalCustomData("");
                        SPUtil.putInt(userId, 2);
                    } else if (times == 0) {//3次机会用完
                        // 添加一条自定义 msg 用来显示在界面
                        msgInfo.getTimMessage().setLocalCustomData("error");
                        insertC2CMessageToLocalStorage(msgInfo);
                        insertC2CMessageToLocalStorageOnSystemMsg("由于你们彼此非互相关注,对方未回复前您最多只能发送三条消息");
                        return;
                    } else {
                        // Clearing the marker keeps a resent message from still showing as failed.
                        msgInfo.getTimMessage().setLocalCustomData("");
                        SPUtil.putInt(userId, times - 1);
                    }
                }
            }
        }
        // Reached by friends, by peers with no FriendShipBean, by peer id 2 when the message is
        // text, and by non-friends with quota left.
        sendMessageOnline(msgInfo, flag);
    }

    /**
     * Stores the message in the peer's local conversation without sending it, using the message's
     * sender or, if that is empty, the signed-in uid. Only on success is it added to the list,
     * with status 3, the same value a failed send sets; on error nothing is shown.
     */
    private void insertC2CMessageToLocalStorage(MessageInfo msgInfo) {
        String selfId = msgInfo.getTimMessage().getSender();
        if (TextUtils.isEmpty(selfId)) {
            selfId = String.valueOf(UserManager.INSTANCE.getUserInfo().uid);
        }
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(msgInfo.getTimMessage(), userId, selfId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                msgInfo.setStatus(3);
                mMlChatLayoutList.getChatMessageListAdapter().addData(msgInfo);
                mMlChatLayoutList.scrollToEnd();
            }

            @Override
            public void onError(int code, String s) {
            }
        });
    }

    /**
     * Builds a custom message whose JSON holds type -1 and the notice text, marks it as not from
     * self, and stores it through the same local insert.
     */
    private void insertC2CMessageToLocalStorageOnSystemMsg(String msgTxt) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("type", -1L);
        jsonObject.put("content", msgTxt);
        MessageInfo message = MessageInfoUtil.buildCustomMessage(jsonObject.toJsonString());
        message.setSelf(false);
        insertC2CMessageToLocalStorage(message);
    }

    /**
     * Adds the message to the list before sending so it shows at once, then refreshes the list
     * when the send callback arrives.
     */
    private void sendMessageOnline(MessageInfo msgInfo, boolean flag) {
        // On resend, the old entry is found by id and removed from the list and, when logged in,
        // from local storage; its marker is cleared and status set to 1 before it is added again
        // at the end.
        if (!flag) {//重发逻辑，先移除原消息
            List<MessageInfo> messageInfoList = mMlChatLayoutList.getChatMessageListAdapter().getData();
            for (int i = 0; i < messageInfoList.size(); i++) {
                if (messageInfoList.get(i).getId().equals(msgInfo.getId())) {
                    if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                        V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(messageInfoList.get(i).getTimMessage(), null);
                    }
                    mMlChatLayoutList.getChatMessageListAdapter().removeDataByPosition(i);
                    break;
                }
            }
            msgInfo.getTimMessage().setLocalCustomData("");
            msgInfo.setStatus(1);
        }
        mMlChatLayoutList.getChatMessageListAdapter().addData(msgInfo);
        mMlChatLayoutList.scrollToEnd();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ext", "messageType");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String desc = jsonObject.toString();

        // The offline push carries the bytes of the fixed text messageType as its ext.
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();//related to off-line push
        info.setExt("messageType".getBytes());
        // Sent to userId with no group id, priority 0 and online-only off, so the offline push
        // info can apply.
        V2TIMManager.getMessageManager().sendMessage(msgInfo.getTimMessage(), userId, null, 0, false, info, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                // Posted back to this view so the adapter is refreshed on the view's thread.
                ChatLayout.this.post(() -> {
                    mMlChatLayoutList.getChatMessageListAdapter().notifyDataSetChanged();
                });
            }

            @Override
            public void onError(int code, String desc) {
                // Two codes show content-filter toasts, and 6013 re-initializes IM through the
                // user provider; every error then sets status 3 on the message and refreshes the
                // list.
                if (code == 20006) {
                    T.show("触发违禁词,请稍后再试");
                } else if (code == 80001) {
                    T.show("触发违禁词");
                } else if (code == 6013) {//未登录，重新初始化IM
                    ProviderUtils.getInstance().userProvider.initIm();
                }
                msgInfo.setStatus(3);
                ChatLayout.this.post(() -> {
                    mMlChatLayoutList.getChatMessageListAdapter().notifyDataSetChanged();
                });
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * Stops any audio playback and shows the tip in its recording state, posted to the view's
     * thread.
     */
    private void startRecording() {
        post(() -> {
            AudioPlayer.getInstance().stopPlay();
            mClChatLayoutVoiceTip.setVisibility(VISIBLE);
            mGpChatLayoutVoiceTipRecord.setVisibility(VISIBLE);
            mGpChatLayoutVoiceTipCancelRecord.setVisibility(GONE);
        });
    }

    /**
     * Hides the tip after 500 ms, so it stays visible briefly after recording ends.
     */
    private void stopRecording() {
        postDelayed(() -> {
            mClChatLayoutVoiceTip.setVisibility(GONE);
        }, 500);
    }

    /**
     * Status 4 toasts that speech was too short, and any other status toasts that recording
     * failed; the tip hides 1 second later.
     */
    private void stopAbnormally(int status) {
        post(() -> {
            if (status == 4) {
                T.show("说话时间太短");
            } else {
                T.show("录音失败");
            }
        });
        postDelayed(() -> {
            mClChatLayoutVoiceTip.setVisibility(GONE);
        }, 1000);
    }

    /**
     * Swaps the tip to its cancel hint but leaves it visible until a later stop path hides it.
     */
    private void cancelRecording() {
        post(() -> {
            mGpChatLayoutVoiceTipRecord.setVisibility(GONE);
            mGpChatLayoutVoiceTipCancelRecord.setVisibility(VISIBLE);
        });
    }

    /**
     * 设置点击回调
     */
    public void setOnChatLayoutClickListener(OnChatLayoutClickListener onChatLayoutClickListener) {
        this.onChatLayoutClickListener = onChatLayoutClickListener;
    }

    /**
     * Callbacks for the host: button types 0 and 1 from onClick, and item clicks with the list's
     * type codes plus 66 and 99 from the block button.
     */
    public interface OnChatLayoutClickListener {
        void onChatLayoutButtonClick(int type);

        void onItemClick(MessageInfo bean, int position, int type);
    }

    /**
     * Does nothing when the title view was not found.
     */
    public void setTitle(String title) {
        if (mTvChatTitle != null) {
            mTvChatTitle.setText(title);
        }
    }

    /**
     * 拉黑状态
     *
     * @param blackStatus 0代表未拉黑 1代表拉黑成功
     */
    public void setBlackStatus(int blackStatus) {
        // Both branches make the button visible, even after setIsLive(true) hid it, and copy the
        // state into successOb so that the block check in sendMessage1 matches the button.
        this.blackStatus = blackStatus;
        if (blackStatus == 1) {
            mTvChatRightAddOrDeleteBlack.setVisibility(VISIBLE);
            mTvChatRightAddOrDeleteBlack.setText("解除拉黑");
            if (successOb != null) {
                successOb.aIsBlockedB = 1;
            }
        } else {
            mTvChatRightAddOrDeleteBlack.setVisibility(VISIBLE);
            mTvChatRightAddOrDeleteBlack.setText("拉黑");
            if (successOb != null) {
                successOb.aIsBlockedB = 0;
            }
        }
    }

    /**
     * 设置子fragment
     */
    public void setChildFragmentManager(@NotNull FragmentManager childFragmentManager) {
        // Forwarded only when the input layout exists.
        if (mClChatInputLayout != null) {
            mClChatInputLayout.setChildFragmentManager(childFragmentManager);
        }
    }

    /**
     * Relationship with the peer, null until setFriendShipData2View runs; read by sendMessage1 and
     * initNewMsg and updated by setBlackStatus.
     */
    private FriendShipBean successOb;


    /**
     * Stores the relationship first, so the send checks use it even when the button update below
     * is skipped. For a friend, the peer's counter is reset to -1, so a later non-friend state
     * starts again from three messages.
     */
    public void setFriendShipData2View(FriendShipBean ob) {
        this.successOb = ob;
        if (ob != null) {
            if (ob.isFriend == 1) {
                //好友不限制发送次数
                SPUtil.putInt(userId, -1);
                // When isLive is false the method returns here and the block button keeps its
                // current state.
                if (isLive) {
                } else {
                    return;
                }
                setBlackStatus(0);//重置
            } else {
                //非好友，按拉黑状态刷新按钮
                if (isLive) {
                } else {
                    return;
                }
                // Shows unblock when the signed-in user has blocked the peer, and block otherwise.
                if (successOb.aIsBlockedB == 1) {
                    setBlackStatus(1);//重置
                } else {
                    setBlackStatus(0);//重置
                }
            }
        }
    }

    /**
     * 设置isLive状态
     */
    public void setIsLive(boolean isLive) {
        // The input layout, the button hiding and the adapter are only updated when the input
        // layout was found. True hides the more and block buttons, and false does not show them
        // again.
        this.isLive = isLive;
        if (mClChatInputLayout != null) {
            mClChatInputLayout.setIsLive(isLive);
            if (isLive) {
                mIvChatRightMore.setVisibility(GONE);
                mTvChatRightAddOrDeleteBlack.setVisibility(GONE);
            }
            mMlChatLayoutList.getChatMessageListAdapter().setIsLive(isLive);
        }
    }
}
