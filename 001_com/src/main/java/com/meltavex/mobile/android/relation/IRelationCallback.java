package com.meltavex.mobile.android.relation;

import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;

/**
 * Implementations must be serializable too, because this interface extends Serializable. A
 * callback overrides onHandleRelation, or the per-action callbacks it needs; by default a failed
 * change goes to failedCallBack with the server's message.
 */
public interface IRelationCallback extends Serializable {
  public default void onHandleRelation(boolean isSuccess, RelationStatus relation, JsonObject jsonObject) {
    if (!isSuccess) {
      failedCallBack(jsonObject == null ? null : jsonObject.getString("error_msg"));
    }
    onResult(isSuccess, relation, jsonObject);
  }

  /** 关系操作的结果(由默认的 onHandleRelation 转来) */
  public default void onResult(boolean success, RelationStatus status, JsonObject response) {
  }

  public default void AddFollowCallBack() {
  }

  public default void CancelFollowCallBack() {
  }

  public default void SpamCallBack(String sourceName) {
  }

  public default void CancelBlackListCallBack() {
  }

  public default void AddToBlackListCallBack() {
  }

  public default void CancelFriendCallBack() {
  }

  public default void failedCallBack(String result) {
  }
}
