/*
 * Tracks a PK link session: the player, visitor and room ids, a PK record id, the inviting and
 * running flags, and a link state code. requestPkCondition works in two passes. While recordId is
 * zero or below, it only fetches the PK record and stores its id. Once an id is known, it fetches
 * the PK condition, copies it into a GetPkConditionExtResponse and posts it to the Handler given
 * to the constructor, so callers must call startLinkRequest or refreshPkCondition again after the
 * first fetch. hideLinkView clears recordId, so the next request starts over with a record fetch.
 * The invite methods open PK UI from the root view's Activity.
 */
package com.meltavex.mobile.android.live.recorder;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.live.bean.GetPkConditionExtResponse;
import com.meltavex.mobile.android.live.bean.LinePkSeasonInfo;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * PK 连线管理
 */
public class NewStarPKLinkManager {

    public static int STATE_IDLE = 1;
    public static int STATE_LINKING = 2;
    public static int STATE_PK = 3;
    public static int STATE_PUNISH = 4;

    public long startTime;
    public long endTime;

    public int retryCount;
    public long lastUpdateTime;
    public long countDownTime;
    public String lastMessage;
    public String lastState;
    public boolean pkRunning;
    public boolean inviting = false;
    public boolean ready;
    /**
     * Starts idle. Change it through setLinkState so isLinking stays in step with it.
     */
    private int linkState = STATE_IDLE;

    // 当前PK记录id，小于等于0时需先请求
    public int recordId = -1;
    public LinePkSeasonInfo seasonInfo;

    private View rootView;
    public long playerId;
    public long visitorId;
    public long roomId;
    /**
     * Receives a Message whose obj is a GetPkConditionExtResponse. Message.what is left at 0.
     */
    private Handler handler;//用来接收PK信息的handler

    /**
     * The host argument is stored as roomId. Ids are kept as long here but are cast to int when
     * sent, so a value above Integer.MAX_VALUE would be truncated.
     */
    public NewStarPKLinkManager(Handler handler, View parent, long visitor, long host, long playerId) {

        this.handler = handler;
        this.visitorId = visitor;
        this.rootView = parent;
        this.roomId = host;
        this.playerId = playerId;
    }

    private void requestPkCondition() {
        // First pass: the record request only fills recordId and does not chain into the condition
        // request.
        if (this.recordId <= 0) {
            ServiceProvider.getPkRecord(false, (int) playerId, (int) roomId, (int) visitorId, new
                    INetResponse() {

                        @Override
                        public void response(INetRequest request, JsonValue response, Throwable
                                error) {

                            // Failures and empty responses are dropped silently, and recordId
                            // keeps its old value.
                            if (error != null || response == null) {
                                return;
                            }
                            JsonObject obj = (JsonObject) response;
                            JsonObject result = obj.getJsonObject("record");
                            recordId = result.getInt("id");
                        }
                    });
        } else {
            // Marked running before the response arrives, whatever the response turns out to be.
            pkRunning = true;

            // Queries the condition for the current recordId on behalf of the logged-in user in
            // Variables.user_id.
            ServiceProvider.getPkConditionExt(false, recordId, (int) Variables.user_id,
                    new INetResponse() {

                        @Override
                        public void response(INetRequest request, JsonValue response, Throwable error) {

                            if (error != null || response == null) {
                                return;
                            }
                            JsonObject obj = (JsonObject) response;

                            // Copies each JSON key into the field of the same name. "pkState" and
                            // "pkType" map to PkState and PkType.
                            GetPkConditionExtResponse realResponse = new GetPkConditionExtResponse();

                            realResponse.countDown = obj.getInt("countDown");
                            realResponse.uidOne = obj.getInt("uidOne");
                            realResponse.uidTwo = obj.getInt("uidTwo");
                            realResponse.starTwo = obj.getInt("starTwo");
                            realResponse.starOne = obj.getInt("starOne");
                            realResponse.scoreOne = obj.getInt("scoreOne");
                            realResponse.scoreTwo = obj.getInt("scoreTwo");
                            realResponse.levelOne = obj.getInt("levelOne");
                            realResponse.levelTwo = obj.getInt("levelTwo");
                            realResponse.winContinueOne = obj.getInt("winContinueOne");
                            realResponse.winContinueTwo = obj.getInt("winContinueTwo");
                            realResponse.headUrlOne = obj.getString("headUrlOne");
                            realResponse.headUrlTwo = obj.getString("headUrlTwo");
                            realResponse.nickNameOne = obj.getString("nickNameOne");
                            realResponse.nickNameTwo = obj.getString("nickNameTwo");
                            realResponse.word = obj.getString("word");
                            realResponse.PkState = obj.getInt("pkState");
                            realResponse.PkType = obj.getInt("pkType");
                            realResponse.roomIdOne = obj.getInt("roomIdOne");
                            realResponse.roomIdTwo = obj.getInt("roomIdTwo");
                            realResponse.isVJOne = obj.getBool("isVJOne");
                            realResponse.isVJTwo = obj.getBool("isVJTwo");


                            // Takes a pooled Message, so the receiver tells PK updates apart by
                            // the obj type rather than by what.
                            Message msg = Message.obtain();
                            msg.obj = realResponse;
                            handler.sendMessage(msg);
                        }

                    });
        }
    }

    /**
     * 重置连线状态
     */

    public void reset() {
        // Clears only the two flags. Unlike hideLinkView, it keeps recordId, linkState and view
        // visibility.
        pkRunning = false;
        inviting = false;
    }
    /**
     * 获取当前连线状态
     * @return
     */

    public int getLinkState() {
        return linkState;
    }

    /**
     * 是否正在PK
     * @return
     */
    public boolean isPkRunning() {
        return pkRunning;
    }

    public void refreshPkCondition() {
        requestPkCondition();
    }

    /**
     * 重置状态并隐藏连线视图
     */
    public void hideLinkView() {
        // Setting recordId to 0 makes the next requestPkCondition fetch a fresh record before any
        // condition request.
        recordId = 0;
        pkRunning = false;
        inviting = false;
        rootView.setVisibility(View.GONE);
    }

    /**
     * 发起连线并请求PK信息
     */
    public void startLinkRequest() {
        // pkRunning is cleared here, but when recordId is already known, requestPkCondition sets
        // it back to true straight away.
        inviting = true;
        pkRunning = false;
        requestPkCondition();
    }

    /**
     * For example, setLinkState(STATE_PK) makes isLinking true, and setLinkState(STATE_IDLE) makes
     * it false.
     */
    public void setLinkState(int mLinkState) {
        this.linkState=mLinkState;
        this.isLinking = mLinkState != STATE_IDLE;
    }

    /** 已在连线或 PK 中(状态不是空闲) */
    public boolean isLinking;
    /** PK 对方主播的昵称与头像 */
    public String linkNickName;
    public String linkHeadUrl;

    /** 邀请 PK：打开 PK 设置框 */
    public void invitePkDialog() {
        // The dialog needs an Activity. If the view's context is any other Context, nothing is
        // shown.
        if (rootView != null && rootView.getContext() instanceof android.app.Activity) {
            new com.meltavex.mobile.android.live.manager.NewStarPKSettingDialog(
                    (android.app.Activity) rootView.getContext(), this).show();
        }
    }

    /** 已有可 PK 的主播：打开底部的主播列表去邀请 */
    public void invitePkRightsDialog() {
        if (rootView != null && rootView.getContext() instanceof android.app.Activity) {
            // The popup is anchored at the bottom of rootView with zero offsets and receives this
            // manager and the room id.
            new com.meltavex.mobile.android.live.view.RecordLiveBottomNewStarPKPopuwindow(
                    (android.app.Activity) rootView.getContext(), this, roomId)
                    .showAtLocation(rootView, android.view.Gravity.BOTTOM, 0, 0);
        }
    }
}
