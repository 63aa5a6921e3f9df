package com.meltavex.mobile.android.relation;

import java.io.Serializable;

/**
 * Relation states passed to IRelationCallback and to relation-change listeners. Enums are already
 * serializable, by constant name.
 */
public enum RelationStatus implements Serializable{
  //未关注
  NO_WATCH,

  //单向关注
  SINGLE_WATCH,

  //单向被关注
  SINGLE_WATCHED,

  //互相申请关注
  APPLY_WATCH,

  //与对方互相为申请关注关系
  APPLY_WATCHED,

  //互相关注
  DOUBLE_WATCH,

  //好友请求发送中(面对面加好友界面，请求结果返回前)
  SENDING_REQUEST;
}
