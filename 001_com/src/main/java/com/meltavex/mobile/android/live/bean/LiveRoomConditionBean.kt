/*
 * Holds one snapshot of a live room's state as a read-only data class. It carries version
 * counters, on/off state codes, the ids, room numbers and star counts of two PK hosts, and gift,
 * timing and count values, plus one string field. It extends BaseResponseBean, so it can be passed
 * wherever that base type is expected.
 */
package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

@Keep
data class LiveRoomConditionBean(
        val blackActivityState: Int,//抽奖活动开关
        val christmasWishState: Int, //圣诞许愿树  1：开始许愿  2：停止许愿  3：绑定大V
        val comment_version: Int,
        val endTime: Int,
        val followVersion: Int,  //  关注数版本
        val gag_duration: Int,
        val gag_state: Int,
        val gameVersion: Int,
        val gift_newest_record_id: Int,
        val gift_tokens_amount: Int,
        val guessingUserVersion: Int,
        val halloweenState: Int, //万圣节当日50神climb地址有更新  1：有更新  0，不更新
        val haveRedPacket: Int,
        val like_version: Int,
        val lineLivePkState: Int,//播主连麦pk状态
        val lineLiveVersion: Int,//连麦版本号
        val linePkState: Int,//连麦pk状态
        val newestHalloweenRecordId: Int, //万圣节120神climb最新记录ID    0:表示没有记录  >0：表示有
        val pkPlayerIdOne: Int,//主播1id
        val pkPlayerIdTwo: Int,//主播2id
        val pkPlayerOneStar: Int,
        val pkPlayerTwoStar: Int,
        val playerLineVersion: Int,//播主连麦版本号
        val roomIconLevel: Int,
        val roomIdOne: Int,//主播1直播间号
        val roomIdTwo: Int,//主播2直播间号
        val room_state: Int,
        val seasonPkState: Int,
        val serverTime: Int,
        val starMoonCount: Int,
        val starShineCount: Int,
        val startTime: Int,
        val tonghuaGiftInfo: String,
        val user_version: Int,  //用户状态版本号 观众数 用户列表
        val wordVersion: Int
):BaseResponseBean()
