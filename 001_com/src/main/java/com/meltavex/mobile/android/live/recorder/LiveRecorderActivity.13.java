package com.meltavex.mobile.android.live.recorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obvadex.renren.android.lib.base.beans.NewYearPacketBean;
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtil;
import com.obvadex.renren.android.lib.base.utils.DateUtils;
import com.obvadex.renren.android.lib.base.utils.GlideUtils;
import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog;
import com.google.gson.Gson;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lib.chat.events.NewMsgEvent;
import com.meltavex.mobile.android.live.CommonGrabGiftUtils;
import com.meltavex.mobile.android.live.LiveCommentData;
import com.meltavex.mobile.android.live.LiveCommentManager;
import com.meltavex.mobile.android.live.LiveGiftMallFragment;
import com.meltavex.mobile.android.live.LiveHeart;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.bean.IMMessageBean;
import com.meltavex.mobile.android.live.bean.LIveCommentFollowBean;
import com.meltavex.mobile.android.live.bean.PKMsg;
import com.meltavex.mobile.android.live.blackActivity.BlackActivityManager;
import com.meltavex.mobile.android.live.giftShow.GiftBarrageView;
import com.meltavex.mobile.android.live.giftShow.LiveCommentNoticeData;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.mobile.android.live.giftShow.LiveNoticeData;
import com.meltavex.mobile.android.live.giftShow.LiveNoticeShowManager;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.manager.NewStarPKInviteDialog;
import com.meltavex.mobile.android.live.manager.NewStarPKInvitedDialog;
import com.meltavex.mobile.android.live.manager.NewStarPKSettingDialog;
import com.meltavex.mobile.android.live.pkgame.LivePkHelperI;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveConnectHelper;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveConnectItem;
import com.meltavex.mobile.android.live.redenvelope.RedEnvelopeShowAnimUtils;
import com.meltavex.mobile.android.live.util.LogHelper;
import com.meltavex.mobile.android.live.util.SendPkMsgUtils;
import com.meltavex.mobile.android.live.view.RecordLiveBottomNewStarPKPopuwindow;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener, ILiveRecorderContext,OnLiveRecorderCallback, OnKSYLiveCallerCallback, CountDownTimerUtil.CountDownTimerListener {

    //连接请求
    public static final String LIVE_LINK_REQUEST = "live_link_request";

    private LivePlayerLinkManager playerLinkManager;
    private LiveConnectHelper liveConnectHelper;

    private static final long BIT_31_VALUE = 1L << 31;
    private static final long BIT_32_VALUE = 1L << 32;
    private static final long BIT_34_VALUE = 1L << 34;
    private static final long BIT_39_VALUE = 1L << 39;
    NewStarPKLinkManager starPkLinkManager;
    private NewStarPKInvitedDialog starPkInvitedDialog;

    private GiftBarrageView topGiftBarrageView;
    private GiftBarrageView bottomGiftBarrageView;
    private RedEnvelopeShowAnimUtils redEnvelopeAnimUtils;
    private LiveNoticeShowManager noticeShowManager;
    private CommonGrabGiftUtils grabGiftUtils;
    private ImageView anchorPkIcon;
    public LiveGiftShowManager giftShowManager;
    private TextView tipTextView;
    private RelativeLayout liveContainerLayout;
    private RecordLiveBottomNewStarPKPopuwindow bottomPkPopup;
    LiveCommentManager commentManager;
    public LiveRoomInfo roomInfo;
    private SurfaceView previewSurfaceView;
    private LiveHeart liveHeart;
    BlackActivityManager blackActivityManager;
    private LivePkHelperI pkHelper;
    private NewStarPKInviteDialog starPkInviteDialog;
    private View countDownView;
    private TextView countDownTextView;
    private ProgressBar progressBar;
    private String baseValue;
    private long pendingTime;
    private volatile boolean isLinking = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMsg(NewMsgEvent newMsgEvent) {
        // only custom message elements are handled
        if (newMsgEvent.msg.getElemType() != 2) {
            return;
        }
        byte[] bytes = newMsgEvent.msg.getCustomElem().getData();
        String customText = new String(bytes);
        Log.e("LiveRecorderActivity", "onRecvC2CCustomMessage1: " + customText);
        try {
            JSONObject jsonObject = new JSONObject(customText);
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(customText)) {
                if (TextUtils.isEmpty(newMsgEvent.msg.getGroupID())) {
                    PKMsg pkMsg = gson.fromJson(String.valueOf(jsonObject), PKMsg.class);
                    String schemaType = pkMsg.getSchemaType();
                    String errorCode = pkMsg.getType();
                    pkMsg.getToid();
                    long formId = pkMsg.getFormId();
                    String headurl = pkMsg.getHeadUrl();
                    long roomId = pkMsg.getRoomId();
                    String name = pkMsg.getName();
                    String seasonPkType = pkMsg.getSeasonPkType();

                    if ("live_PK".equals(schemaType)) {
                        if (errorCode.equals("20") || errorCode.equals("21") || errorCode.equals("22")
                                || errorCode.equals("23") || errorCode.equals("24")) {
                            requestRoomInfo(true, null);

                            if (bottomPkPopup != null && bottomPkPopup.isShowing())
                                bottomPkPopup.dismiss();
                            if (errorCode.equals("20")) {
                                // Received a PK invitation
                                if (starPkLinkManager.getLinkState() == NewStarPKLinkManager.STATE_LINKING
                                        && starPkLinkManager.countDownTime == formId) {
                                    return;
                                }
                                if (starPkLinkManager.getLinkState() != NewStarPKLinkManager.STATE_IDLE) {
                                    return;
                                } else {
                                    if (seasonPkType.equals("0")) {
                                        starPkLinkManager.seasonInfo.seasonNowType = 0;
                                    } else if (seasonPkType.equals("1")) {
                                        starPkLinkManager.seasonInfo.seasonNowType = 1;
                                    }

                                    starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_LINKING);
                                    starPkLinkManager.lastUpdateTime = roomId;
                                    //对方id
                                    starPkLinkManager.countDownTime = formId;
                                    starPkLinkManager.startTime = Variables.user_id;
                                    starPkLinkManager.endTime = roomInfo.roomId;
                                    if (starPkInvitedDialog != null && starPkInvitedDialog.isShowing()) {
                                        starPkInvitedDialog.dismiss();
                                    }
                                    if (starPkInvitedDialog == null) {
                                        starPkInvitedDialog = new NewStarPKInvitedDialog(this, starPkLinkManager);
                                    }
                                    starPkInvitedDialog.setInviteInfo(headurl, name, formId, roomInfo.roomId);
                                    starPkInvitedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            starPkInvitedDialog = null;
                                        }
                                    });
                                    starPkInvitedDialog.setOnButtonClickListener(new NewStarPKInvitedDialog.OnButtonClickListener() {
                                        @Override
                                        public void onItemClick(int flag, long playerId) {

                                            if (flag == 0) {
                                                //同意了
                                                starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_PUNISH);
                                                starPkLinkManager.lastMessage = name;
                                                starPkLinkManager.lastState = headurl;
                                                starPkLinkManager.ready = false;

                                                if (starPkLinkManager.seasonInfo.seasonNowType == 1) {
                                                    startPlayerLink(String.valueOf(formId), (int)roomId);
                                                }

                                            } else if (flag == 1) {
                                                //拒绝了
                                                starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_IDLE);
                                            }
                                        }
                                    });
                                    starPkInvitedDialog.show();
                                }
                            } else if (errorCode.equals("24")) {
                                //对方取消了
                                if (starPkLinkManager.getLinkState() == NewStarPKLinkManager.STATE_PUNISH) {
                                    return;
                                } else {
                                    starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_IDLE);
                                    if (starPkInvitedDialog != null) starPkInvitedDialog.dismiss();
                                    T.show("对方已取消");
                                }
                            } else if (errorCode.equals("22")) {
                                //对方拒绝
                                starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_IDLE);
                                starPkLinkManager.startTime = 0;
                                starPkLinkManager.endTime = 0;

                                if (starPkInviteDialog != null) {
                                    starPkInviteDialog.dismiss();
                                    T.show("对方不方便，请稍后再试~");
                                }
                            } else if (errorCode.equals("21")) {
                                //同意连接成功
                                starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_PUNISH);
                                starPkLinkManager.startTime = formId;
                                starPkLinkManager.endTime = roomId;
                                starPkLinkManager.countDownTime = Variables.user_id;
                                starPkLinkManager.lastUpdateTime = roomInfo.roomId;

                                // 标示被请求方同意
                                starPkLinkManager.ready = true;
                                // 对方名称
                                starPkLinkManager.lastMessage = name;
                                // 对方头像
                                starPkLinkManager.lastState = headurl;
                                if (starPkInviteDialog != null && starPkInviteDialog.isShowing()) {
                                    starPkInviteDialog.dismiss();
                                }
                                if (NewStarPKSettingDialog.pkType.equals("1")) {
                                    startPlayerLink(String.valueOf(formId), (int)roomId);
                                }
                                T.show("连接成功");
                            } else if (errorCode.equals("23")) {
                                starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_PUNISH);
                                // 对方忙，重新分配
                                if (starPkInviteDialog != null
                                        && starPkInviteDialog.getFlag() == 2) {
                                    ServiceProvider.matchPkPlayer(false, (int) Variables.user_id,
                                            roomInfo.roomId, new INetResponse() {
                                                @Override
                                                public void response(INetRequest iNetRequest,
                                                                     JsonValue jsonValue, Throwable throwable) {
                                                    JsonObject obj = (JsonObject) jsonValue;
                                                    int playerId = obj.getInt("result");

                                                    if (playerId == 0) {
                                                        //网络出错
                                                        pkHandler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_IDLE);
                                                                starPkInviteDialog.dismiss();
                                                                T.show("网络异常，稍后再试");
                                                            }
                                                        });
                                                    } else if (playerId == 1) {
                                                        //找到PK对象
                                                        long pkId = obj.getInt("playerId");
                                                        obj.getNum("roomId");

                                                        SendPkMsgUtils.sendPkMessage((int)pkId, "20",
                                                                Variables.head_url, roomInfo.roomId, "");
                                                    } else if (playerId == 2) {
                                                        //没有找到可匹配的主播
                                                        pkHandler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_IDLE);
                                                                starPkInviteDialog.dismiss();
                                                                T.show("没有找到可以匹配的主播呦，过会儿在试试~");
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                } else {
                                    starPkLinkManager.setLinkState(NewStarPKLinkManager.STATE_IDLE);
                                    if (starPkInviteDialog != null && starPkInviteDialog.isShowing()) {
                                        starPkInviteDialog.dismiss();
                                        T.show("对方忙！");
                                    }
                                }
                            }
                        }
                        if ("0".equals(errorCode)) {
                            //请求连线
                            if ((anchorPkIcon.isSelected() && isLinking)) {
                                return;
                            }

                            if ((playerLinkManager != null && playerLinkManager.getLinkState() != LivePlayerLinkManager.STATE_READY) || liveConnectHelper
                                    .getConnectStatus() != -1) {
                                SendPkMsgUtils.sendPkMessage(formId, "3", Variables.head_url, roomInfo.roomId, "");
                                return;
                            }
                            LiveConnectItem item = new LiveConnectItem();
                            item.userId = formId;
                            item.headUrl = headurl;
                            item.userName = name;
                            item.roomId = roomId;
                            handleLinkRequest(item);
                            return;
                        }
                        if ("1".equals(errorCode)) {
                            //连接成功
                            Methods.showToast("正在准备连接...", true);
                            if (playerLinkManager != null) {
                                playerLinkManager.setLinkState(LivePlayerLinkManager.STATE_ACTIVE);
                                playerLinkManager.resetLinkLayout();
                                playerLinkManager.cancelTimeout();
                            }
                            playerLinkManager.pendingRoomId = roomInfo.roomId;
                            Methods.showToast("连接成功", true);
                            return;
                        }
                        if ("2".equals(errorCode)) {
                            //请求被拒绝
                            Methods.showToast("对方未接受你的连线邀请", true);
                            if (playerLinkManager != null) {
                                playerLinkManager.reset();
                                playerLinkManager.resetLinkLayout();
                                playerLinkManager.cancelTimeout();
                            }
                            return;
                        }
                        if ("3".equals(errorCode)) {
                            //和其他主播连接中
                            if (playerLinkManager != null) {
                                playerLinkManager.reset();
                                playerLinkManager.resetLinkLayout();
                                playerLinkManager.cancelTimeout();
                            }
                            Methods.showToast("对方正在连线中，暂时无法发送邀请", true);
                            return;
                        }
                        if ("4".equals(errorCode)) {
                            //取消连接
                            if (playerLinkManager != null) {
                                playerLinkManager.removeRequest(formId);
                            }
                            return;
                        }
                        if ("10".equals(errorCode)) {// pk邀请
                            if (playerLinkManager == null || playerLinkManager.getLinkState() != LivePlayerLinkManager.STATE_ACTIVE
                                    || playerLinkManager.linkedUserId != formId) {
                                return;
                            }
                            pkHelper.sendPkRequest(formId, name, roomInfo.roomId, headurl);
                            return;
                        }
                        if ("11".equals(errorCode)) {//pk同意
                            if (playerLinkManager == null || playerLinkManager.getLinkState() != LivePlayerLinkManager.STATE_ACTIVE) {
                                return;
                            }
                            long playerId = playerLinkManager.linkedUserId;
                            if (playerId != formId) {
                                return;
                            }
                            ServiceProvider.sendPkAction(0, (int) Variables.user_id, roomInfo.roomId, (int) playerId, playerLinkManager.linkedRoomId, 3, null, false);
                            return;
                        }
                        if ("12".equals(errorCode)) {//pk拒绝
                            if (playerLinkManager == null || playerLinkManager.getLinkState() != LivePlayerLinkManager.STATE_ACTIVE || playerLinkManager.linkedUserId != formId) {
                                return;
                            }
                            if (pkHelper.getPkStatus() != 1) {
                                Methods.showToast("对方拒绝了你的PK邀请", true);
                                pkHelper.stopPk();
                            }
                            return;
                        }

                    }

                    if ("live_notify".equals(schemaType)) {
                        try {
                            String imTypeString = jsonObject.getString("IMTypeString");
                            if (imTypeString.equals("shield_tips")) {
                                JSONObject content = jsonObject.getJSONObject("content");

                                String aa = content.getString("message");
                                IOSChooseDialog iosChooseDialog = new IOSChooseDialog(this, aa, "", "确定");
                                iosChooseDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                } else {
                    String iMTypeString = gson.fromJson(String.valueOf(jsonObject), IMMessageBean.class).getIMTypeString();
                    JSONObject content = jsonObject.getJSONObject("content");
                    String contentStr = content.toString();
                    if ("common".equals(iMTypeString)) {
                        if (giftShowManager != null && !TextUtils.isEmpty(contentStr)) {
                            giftShowManager.addBarrageData(contentStr);
                        }
                    }
                    if ("hige_Level".equals(iMTypeString)) {
                        if (giftShowManager != null && !TextUtils.isEmpty(contentStr)) {
                            giftShowManager.addHighLevelData(contentStr);
                        }
                    }
                    if ("common_level".equals(iMTypeString)) {
                        if (giftShowManager != null && !TextUtils.isEmpty(contentStr)) {
                            giftShowManager.addCommonLevelData(contentStr);
                        }
                    }
                    if ("notice".equals(iMTypeString)) {
                        if (noticeShowManager != null && !TextUtils.isEmpty(contentStr)) {
                            final LiveNoticeData data = LiveNoticeData.parseFromJson(contentStr);
                            boolean isFirstMessage = "first".equals(data.extendString);
                            if (isFirstMessage) {
                                liveHeart.resetPollCounter();
                                if (noticeShowManager.bottomQueue != null && noticeShowManager.bottomQueue.size() != 0) {
                                    noticeShowManager.enqueueBottomNotice(data);
                                    bottomGiftBarrageView.setVisibility(View.VISIBLE);
                                } else if (!noticeShowManager.isRunning) {
                                    noticeShowManager.enqueueBottomNotice(data);
                                    synchronized (LiveRecorderActivity.class) {
                                        if (!noticeShowManager.isRunning) {
                                            noticeShowManager.isRunning = true;
                                            bottomGiftBarrageView.setVisibility(View.VISIBLE);
                                            noticeShowManager.scheduleBottomTask(0);
                                        }
                                    }
                                } else {
                                    noticeShowManager.enqueueBottomNotice(data);
                                    bottomGiftBarrageView.setVisibility(View.VISIBLE);
                                    if (noticeShowManager.bottomTotalCount != 0) {
                                        int notifyCount = noticeShowManager.bottomTotalCount;
                                        int totalSeconds = notifyCount * 1000 / (Methods.dpToPx(12) * 3);
                                        noticeShowManager.scheduleBottomTask(totalSeconds + 300);
                                    }
                                }
                            } else {
                                if (noticeShowManager.topQueue != null && noticeShowManager.topQueue.size() != 0) {
                                    noticeShowManager.enqueueTopNoticeFromJson(contentStr);
                                    topGiftBarrageView.setVisibility(View.VISIBLE);
                                } else if (!noticeShowManager.isPaused) {
                                    noticeShowManager.enqueueTopNoticeFromJson(contentStr);
                                    synchronized (LiveRecorderActivity.class) {
                                        if (!noticeShowManager.isPaused) {
                                            noticeShowManager.isPaused = true;
                                            topGiftBarrageView.setVisibility(View.VISIBLE);
                                            noticeShowManager.scheduleTopTask(0);
                                        }
                                    }
                                } else {
                                    noticeShowManager.enqueueTopNoticeFromJson(contentStr);
                                    topGiftBarrageView.setVisibility(View.VISIBLE);
                                    if (noticeShowManager.topTotalCount != 0) {
                                        int notifyCount = noticeShowManager.topTotalCount;
                                        int totalSeconds = notifyCount * 1000 / (Methods.dpToPx(12) * 3);
                                        noticeShowManager.scheduleTopTask(totalSeconds + 300);
                                    }
                                }
                            }
                        }
                    }
                    if ("followMsg".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            try {
                                LIveCommentFollowBean liveCommentFollowBean = new Gson().fromJson(contentStr, LIveCommentFollowBean.class);
                                if (liveCommentFollowBean.getRoomId() == roomInfo.roomId) {
                                    if (commentManager != null) {
                                        LiveCommentData data = new LiveCommentData();
                                        data.setCommentType(5);
                                        data.userId = liveCommentFollowBean.getFromId();
                                        data.isGuard = liveCommentFollowBean.isGuard() == 1;
                                        data.userName = liveCommentFollowBean.getFromName();
                                        data.consumeLevel.userLevel = liveCommentFollowBean.getUserLevel();
                                        data.imageUrl = "1";
                                        data.commentText = "关注了主播，一秒路转粉~";
                                        if (liveCommentFollowBean.getVipLevel() > 0) {
                                            data.vipState = 1;
                                        } else {
                                            data.vipState = 0;
                                        }
                                        commentManager.enqueueComment(data);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if ("guard".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            String sysMsgContent = null;
                            String userIdString = null;
                            JsonValue mValue = JsonParser.parse(contentStr);
                            JsonObject contentObj = (JsonObject) mValue;

                            sysMsgContent = contentObj.getString("content");
                            userIdString = contentObj.getString("playerId");
                            long userIdLong = -1;
                            if (!TextUtils.isEmpty(userIdString)) {
                                try {
                                    userIdLong = Long.parseLong(userIdString.trim());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (userIdLong == roomInfo.userId) {
                                if (commentManager != null) {
                                    LiveCommentData data = new LiveCommentData();
                                    data.setCommentType(2);
                                    data.userId = -1;
                                    data.userName = "人人直播";
                                    data.commentText = sysMsgContent;
                                    commentManager.enqueueComment(data);
                                }
                            }
                        }
                    }
                    if ("comment".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            LiveCommentNoticeData msgData =
                                    LiveCommentNoticeData.parse(contentStr);
                            if (msgData.roomId == roomInfo.roomId) {
                                if (commentManager != null) {
                                    LiveCommentData data = new LiveCommentData();
                                    data.fromNotice(msgData);
                                    commentManager.enqueueComment(data);
                                }
                            }
                        }
                    }
                    if ("exp_gift".equals(iMTypeString)) {
                        if (giftShowManager != null && !TextUtils.isEmpty(contentStr)) {
                            giftShowManager.addGiftBarrage(contentStr);
                        }
                    }
                    if ("wish".equals(iMTypeString)) {
                        if (giftShowManager != null && !TextUtils.isEmpty(contentStr)) {
                            giftShowManager.handleSystemMessage(contentStr);
                        }
                    }
                    if ("guo_red_packet".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            JsonValue mValue = JsonParser.parse(contentStr);
                            JsonObject contentObj = (JsonObject) mValue;
                            long roomid = contentObj.getNum("packetId");
                            redEnvelopeAnimUtils = new RedEnvelopeShowAnimUtils(this, (int) roomid, roomInfo.roomId, true);
                            redEnvelopeAnimUtils.showAnim(0);
                        }
                    }
                    if ("chest_reward".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            JsonValue mValue = JsonParser.parse(contentStr);
                            JsonObject contentObj = (JsonObject) mValue;
                            LogHelper.BUG10490FIX.logForFile(contentStr);
                            long validOnlineTimes = contentObj.getNum("roomId");
                            String msg = "" + contentObj.getString("message");
                            long userId = contentObj.getNum("userId");
                            if (validOnlineTimes == roomInfo.roomId) {
                                if (commentManager != null) {
                                    LiveCommentData data = new LiveCommentData();
                                    data.commentType = 2;
                                    data.userId = userId;
                                    data.userName = "系统消息";
                                    data.sendTime = validOnlineTimes;
                                    data.commentText = msg;
                                    commentManager.enqueueComment(data);

                                    Intent intent = new Intent(LiveGiftMallFragment.newTaskStep4Action);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("isUpdateTokensAccount", true);
                                    sendBroadcast(intent);
                                }
                            }

                        }
                    }
                    if ("gift_red_p".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            JsonValue mValue = JsonParser.parse(contentStr);
                            JsonObject contentObj = (JsonObject) mValue;
                            CommonGrabGiftUtils.CommonGrabGiftData redPacket = new CommonGrabGiftUtils.CommonGrabGiftData();
                            redPacket.packetId = (int) contentObj.getNum("packetId");
                            redPacket.guideUrl = contentObj.getString("comeGif");
                            redPacket.gifUrl = contentObj.getString("redDownGif");
                            redPacket.backgroundUrl = contentObj.getString("resultUrl");
                            grabGiftUtils = new CommonGrabGiftUtils(this, roomInfo.roomId, true, redPacket);
                        }
                    }
                    if ("helper_gag".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            JsonValue mValue = JsonParser.parse(contentStr);
                            JsonObject contentObj = (JsonObject) mValue;
                            long validOnlineTimes = contentObj.getNum("roomId");
                            String msg = "" + contentObj.getString("message");
                            String nickName = contentObj.getString("name");
                            long userId = contentObj.getNum("userId");
                            int nobilityType = (int) contentObj.getNum("nobilityType");

                            String nobilityLogo = contentObj.getString("nobilityLogo");
                            if (validOnlineTimes == roomInfo.roomId) {
                                if (commentManager != null) {
                                    LiveCommentData data = new LiveCommentData();
                                    data.setCommentType(9);
                                    if (!TextUtils.isEmpty(nickName))
                                        data.userName = nickName;
                                    else
                                        data.userName = "" + userId;
                                    data.parseConsumeLevel(contentObj);
                                    data.userId = userId;
                                    data.planetUrlInfo.planetType = nobilityType;
                                    data.planetUrlInfo.planetLogo = nobilityLogo;

                                    data.commentText = "被管理员禁言";
                                    commentManager.enqueueComment(data);
                                }
                            }

                        }
                    }
                    if ("activity".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            JsonValue mValue = JsonParser.parse(contentStr);
                            JsonObject contentObj = (JsonObject) mValue;
                            Log.v("CollegeActivityHelper", contentObj.toJsonString());

                            String validRoomId = contentObj.getString("roomId");
                            long vId = 0;
                            if (!TextUtils.isEmpty(validRoomId)) {
                                vId = Long.parseLong(validRoomId);
                            }
                            String msg = "" + contentObj.getString("message");

                            if (vId == roomInfo.roomId) {
                                if (commentManager != null) {
                                    LiveCommentData data = new LiveCommentData();
                                    data.setCommentType(11);
                                    data.userName = "";
                                    data.commentText = msg;
                                    commentManager.enqueueComment(data);
                                }
                            }
                        }
                    }
                    if ("chat_message".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            handleChatMessage(contentStr);
                        }
                    }
                    if ("share_live".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            JsonValue mValue = JsonParser.parse(contentStr);
                            JsonObject contentObj = (JsonObject) mValue;
                            long live_roomId = contentObj.getNum("roomId");
                            String msg = "" + contentObj.getString("message");
                            String name = contentObj.getString("name");
                            long userId = contentObj.getNum("userId");
                            int nobilityType = (int) contentObj.getNum("nobilityType");
                            String nobilityLogo = contentObj.getString("nobilityLogo");
                            if (live_roomId == roomInfo.roomId) {
                                if (commentManager != null) {
                                    LiveCommentData data = new LiveCommentData();
                                    data.setCommentType(7);
                                    data.userName = name;
                                    data.userId = userId;
                                    data.commentText = msg;
                                    data.planetUrlInfo.planetType = nobilityType;
                                    data.planetUrlInfo.planetLogo = nobilityLogo;
                                    data.parseConsumeLevel(contentObj);
                                    commentManager.enqueueComment(data);
                                }
                            }

                        }
                    }
                    if ("noLine".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            Methods.showToast(contentStr, false);
                            liveConnectHelper.dismissConnectDialog();
                        }
                    }
                    if ("game_stat".equals(iMTypeString)) {
                        if (!TextUtils.isEmpty(contentStr)) {
                            countDownView = liveContainerLayout.findViewById(R.id.live_common_new_year);
                            TextView hint = (TextView) countDownView.findViewById(R.id.hint);
                            countDownTextView = (TextView) countDownView.findViewById(R.id.live_pack_count_down);
                            progressBar = (ProgressBar) countDownView.findViewById(R.id.spring_move_progress);
                            countDownView.setVisibility(View.VISIBLE);
                            NewYearPacketBean packetBean = new Gson().fromJson(contentStr, NewYearPacketBean.class);
                            hint.setText(packetBean.getHuodong().getShowInfo());
                            GlideUtils.getInstance().loadImage(this, packetBean.getHuodong().getShowPicUrl(), (ImageView) countDownView.findViewById(R.id.hint_icon));

                            int seconds = packetBean.getHuodong().getSecondsRemain() * 1000;
                            String timeStr = DateUtils.instance().getNewYearRedTime(seconds / 60, seconds % 60);
                            countDownTextView.setText(timeStr);

                            new CountDownTimerUtil(this, this, seconds).restart();

                            baseValue = packetBean.getHuodong().getStarBase();
                            pendingTime = packetBean.getHuodong().getTargetStar();

                            updatePkProgress();
                        }

                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
