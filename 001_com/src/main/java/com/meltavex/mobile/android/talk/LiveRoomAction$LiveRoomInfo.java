/*
 * Collects the string values of a LiveRoom node's child elements into fields and copies them onto
 * a new LiveRoomState. buildState reads every child that is present, so on a repeat call a field
 * keeps its earlier value when that child is absent. It then sets on the state only the values
 * that are non-empty. The room id is parsed to a long, and the dynamic gift is parsed from JSON
 * into an animation item. With no node, buildState returns null.
 */
package com.meltavex.mobile.android.talk;

import android.text.TextUtils;

import com.meltavex.mobile.android.live.LiveRoomState;
import com.meltavex.mobile.android.live.giftanim.DynamicAnimItem;
import com.meltavex.mobile.android.network.talk.xmpp.node.live.LiveRoom;

/**
 * 用于存放直播间当前状态的辅助类
 */
public class LiveRoomAction$LiveRoomInfo {
    /**
     * The node given at construction is the only source buildState reads; no shown code replaces
     * it.
     */
    private LiveRoom liveRoomNode = null;
    private String common;
    private String notice;
    private String treasureBox;
    private String giftPacket;
    private String expGift;
    private String redEnvelope;
    private String renrenguoRedEnvelope;
    private String shieldedTip;
    private String roomId;
    private String playerHelper;
    private String gagStatByManager;
    private String shareLive;
    private String higeLevel;
    private String commonLevel;
    private String singleUserLevel;
    private DynamicAnimItem dynamicAnim;
    /**
     * These five start as empty strings and the others start as null; either way TextUtils.isEmpty
     * treats them as unset, so the state keeps its own default for them.
     */
    private String activityMessage = "";
    private String guardInfo = "";
    private String christmasBarrage = "";
    private String noLine = "";
    private String comment = "";
    private LiveRoomAction owningAction;
    
    public LiveRoomAction$LiveRoomInfo(LiveRoomAction owningAction, LiveRoom liveRoomNode) {
        this.liveRoomNode = liveRoomNode;
    }

    /**
     * 从当前存储的直播间状态的字段中，创建直播间状态对象。
     * */
    public final LiveRoomState buildState() {
        // A null node yields null instead of a state, so callers must check the result before
        // using it.
        if (liveRoomNode != null) {
            LiveRoomState state = new LiveRoomState();
            // Each child is copied only when present; an absent child leaves the field's current
            // value in place instead of clearing it.
            if (liveRoomNode.common != null) {
                common = liveRoomNode.common.getValue();
            }
            if (liveRoomNode.notice != null) {
                notice = liveRoomNode.notice.getValue();
            }
            if (liveRoomNode.treasureBox != null) {
                treasureBox = liveRoomNode.treasureBox.getValue();
            }
            if (liveRoomNode.giftPacket != null) {
                giftPacket = liveRoomNode.giftPacket.getValue();
            }
            if (liveRoomNode.expGift != null) {
                expGift = liveRoomNode.expGift.getValue();
            }
            if (liveRoomNode.redEnvelope != null) {
                redEnvelope = liveRoomNode.redEnvelope.getValue();
            }
            if (liveRoomNode.renrenguoRedEnvelope != null) {
                renrenguoRedEnvelope = liveRoomNode.renrenguoRedEnvelope
                        .getValue();
            }
            if (liveRoomNode.shieldedTip != null) {
                shieldedTip = liveRoomNode.shieldedTip.getValue();
            }
            if (liveRoomNode.roomId != null) {
                roomId = liveRoomNode.roomId.getValue();
            }
            if (liveRoomNode.playerHelper != null) {
                playerHelper = liveRoomNode.playerHelper.getValue();
            }
            if (liveRoomNode.gagStatByManager != null) {
                gagStatByManager = liveRoomNode.gagStatByManager.getValue();
            }
            if (liveRoomNode.shareLive != null) {
                shareLive = liveRoomNode.shareLive.getValue();
            }
            if (liveRoomNode.higeLevel != null) {
                higeLevel = liveRoomNode.higeLevel.getValue();
            }
            if (liveRoomNode.commonLevel != null) {
                commonLevel = liveRoomNode.commonLevel.getValue();
            }
            if (liveRoomNode.singleUserLevel != null) {
                singleUserLevel = liveRoomNode.singleUserLevel.getValue();
            }
            if (liveRoomNode.activityMessage != null) {
                activityMessage = liveRoomNode.activityMessage.getValue();
            }
            if (liveRoomNode.guardInfo != null) {
                guardInfo = liveRoomNode.guardInfo.getValue();
            }
            if (liveRoomNode.christmasBarrage != null) {
                christmasBarrage = liveRoomNode.christmasBarrage.getValue();
            }
            if (liveRoomNode.noLine != null) {
                noLine = liveRoomNode.noLine.getValue();
            }

            if (liveRoomNode.comment != null) {
                comment = liveRoomNode.comment.getValue();
            }

            // The dynamic gift value is parsed as JSON into an animation item; the state receives
            // it only when that result is non-null.
            if (liveRoomNode.dynamicGift != null) {
                dynamicAnim = DynamicAnimItem
                        .fromJson(liveRoomNode.dynamicGift.getValue());
            }
            if (dynamicAnim != null) {
                state.dynamicAnim = dynamicAnim;
            }

            // Only non-empty values are copied, so an empty element keeps the state's default; for
            // example, a notice of "" leaves state.notice unchanged.
            if (!TextUtils.isEmpty(common)) {
                state.common = common;
            }
            if (!TextUtils.isEmpty(notice)) {
                state.notice = notice;
            }
            if (!TextUtils.isEmpty(treasureBox)) {
                state.treasureBox = treasureBox;
            }
            if (!TextUtils.isEmpty(giftPacket)) {
                state.giftPacket = giftPacket;
            }
            if (!TextUtils.isEmpty(expGift)) {
                state.expGift = expGift;
            }
            if (!TextUtils.isEmpty(redEnvelope)) {
                state.redEnvelope = redEnvelope;
            }
            if (!TextUtils.isEmpty(renrenguoRedEnvelope)) {
                state.renrenguoRedEnvelope = renrenguoRedEnvelope;
            }
            if (!TextUtils.isEmpty(shieldedTip)) {
                state.shieldedTip = shieldedTip;
            }
            if (!TextUtils.isEmpty(roomId)) {
                // The room id is the one numeric conversion: "1024" becomes 1024L, while a
                // non-numeric value throws NumberFormatException out of buildState.
                state.roomId = Long.parseLong(roomId);
            }
            if (!TextUtils.isEmpty(playerHelper)) {
                state.playerHelper = playerHelper;
            }
            if (!TextUtils.isEmpty(gagStatByManager)) {
                state.gagStatByManager = gagStatByManager;
            }
            if (!TextUtils.isEmpty(shareLive)) {
                state.shareLive = shareLive;
            }
            if (!TextUtils.isEmpty(higeLevel)) {
                // The node's higeLevel value is written to the state's highLevel field; this is
                // the only pair where the two names differ.
                state.highLevel = higeLevel;
            }
            if (!TextUtils.isEmpty(commonLevel)) {
                state.commonLevel = commonLevel;
            }
            if (!TextUtils.isEmpty(singleUserLevel)) {
                state.singleUserLevel = singleUserLevel;
            }
            if (!TextUtils.isEmpty(activityMessage)) {
                state.activityMessage = activityMessage;
            }
            if (!TextUtils.isEmpty(guardInfo)) {
                state.guardInfo = guardInfo;
            }
            if (!TextUtils.isEmpty(christmasBarrage)) {
                state.christmasBarrage = christmasBarrage;
            }

            if (!TextUtils.isEmpty(noLine)) {
                state.noLine = noLine;
            }

            if (!TextUtils.isEmpty(comment)) {
                state.comment = comment;
            }
            
            return state;
        }
        return null;
    }
}
