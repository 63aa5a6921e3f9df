package com.meltavex.mobile.android.relation;

import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;

/**
 * Implementations must be serializable too, because this interface extends Serializable.
 */
public interface IRelationCallback extends Serializable {
  public void onHandleRelation(boolean isSuccess, RelationStatus relation, JsonObject jsonObject);
}
