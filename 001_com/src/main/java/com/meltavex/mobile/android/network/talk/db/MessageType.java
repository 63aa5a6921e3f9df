/*
 * Lists the kinds of chat message. Each kind carries the rich-body type string it is tagged with,
 * and some also name the XMPPNode class that holds their content. The three constructors fill
 * missing values with null, so INFO, GROUPSYSMSG and OTHER have no rich-body type, and only kinds
 * given a class have a node class.
 */
package com.meltavex.mobile.android.network.talk.db;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.network.talk.xmpp.node.BusinessCard;
import com.meltavex.mobile.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupFeed;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupFeedComment;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupVote;
import com.meltavex.mobile.android.network.talk.xmpp.node.LiveGiftMsg;

public enum MessageType {
  /**
   * TEXT, AUDIO and IMAGE share "dialog", so the rich-body type alone does not tell these three
   * apart.
   */
  TEXT("dialog"), AUDIO("dialog"), IMAGE("dialog"), INFO, BIG_EMJ("bigemj"), SECRET_IMAGE("secret"),
  READ_SECRET("readsecret"),//发送给对方已阅读阅后即焚的图片发送此消息
  LBS_GROUP_INVITE("invitetogroup"), CAPTURE_SREEN_SECRET("capturesreensecret"),
  GROUPSYSMSG,//群系统消息
  LBS_GROUP_CREATE_ACTIVITY("createactivity"),
  LBS_GROUP_CANCEL_ACTIVITY("cancelactivity"),
  LBS_GROUP_UPLOAD_PHOTOS("uploadphotos"),
  FEED_TO_TALK(FeedTalk.class, "feed_to_talk"),
  POI("location"),
  BUSINESS_CARD(BusinessCard.class, "icard"),
  APPMSG(AppMsg.class, "appmsg"),
  VIDEO("video"), //视频消息
  /**
   * Tagged "audio", while AUDIO itself uses "dialog".
   */
  MUSIC_AUDIO("audio"),//音乐音频消息
  VOIP_MESSAGE("voip"),
  SECRET_GIFT("secret_gift"),  //发送给对方,红包消息
  OPEN_SECRET_GIFT("open_secret_gift"),//发送给对方,立即领取此红包
  SECRET_GIFT_RESET("secret_gift_reset"),  //发送给自己,重置红包
  LIVE_GIFT_MSG(LiveGiftMsg.class, "giftmsg"),//直播间礼物消息
  GROUP_FEED(GroupFeed.class, "group_feed"),//群内分享的新鲜事
  GROUP_FEED_COMMENT(GroupFeedComment.class, "group_feed_comment"),//群新鲜事评论
  GROUP_VOTE(GroupVote.class, "group_vote"),//群投票
  PLACE_ORDER("place_order"),//下单消息
  CANCLE_ORDER("cancle_order"), //取消订单
  TIMEOUT_ORDER("timeout_order"),// 订单超时
  RECEIPT_ORDER("receipt_order"),//确认订单
  REFUSE_ORDER("refuse_order"),//拒绝订单
  REFUND_ORDER("refund_order"),//申清退款订单
  REFUND_TIMEOUT_ORDER("refund_timeout_order"),//退款超时
  REFUND_AGREE_ORDER("refund_agree_order"),//同意退款
  REFUND_REFUSE_ORDER("refund_refuse_order"),//拒绝退款
  ORDER_SUCCESS("order_success"),//交易成功
  APPLICATION_SERVICES("application_service"),//请求处理逻辑
  APPLICATION_SERVICES_RESULT("application_service_result"),//执行结果
  OTHER;
  
  /**
   * Fixed per constant. getNodeClass returns null for every kind built without a class, so a
   * caller must expect null there.
   */
  final Class<? extends XMPPNode> kNodeClazz;
  final String kRichbodyType;

  MessageType(Class<? extends XMPPNode> clazz, String richbodyType) {
      kNodeClazz = clazz;
      kRichbodyType = richbodyType;
  }
  
  /**
   * For kinds with a rich-body type but no node class of their own, such as VIDEO or POI.
   */
  MessageType(String richbodyType) {
      this(null, richbodyType);
  }
  
  MessageType() {
      this(null, null);
  }

  public String getRichbodyType() {
      return kRichbodyType;
  }

  public Class<? extends XMPPNode> getNodeClass() {
      return kNodeClazz;
  }
}
