package com.meltavex.xma;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** The set of fields this struct contains, along with methods for finding them. */
public enum SyncFriendsResponse$_Fields implements TFieldIdEnum
{
  /**
   * Ids and names must match the TField descriptors in SyncFriendsResponse, e.g. id 4 with
   * "communityInfos".
   */
  UPDATING((short)1, "updating"),
  LEAVING((short)2, "leaving"),
  RESP((short)3, "resp"),
  COMMUNITY_INFOS((short)4, "communityInfos");

  /**
   * Keyed by field name and filled once, at class load, from every constant; a lookup of an
   * unknown name returns null.
   */
  private static final Map<String, SyncFriendsResponse$_Fields> byName = new HashMap<String, SyncFriendsResponse$_Fields>();

  static {
    for (SyncFriendsResponse$_Fields field : EnumSet.allOf(SyncFriendsResponse$_Fields.class)) {
      byName.put(field.fieldName, field);
    }
  }

  /**
   * Find the _Fields constant that matches fieldId, or null if its not found.
   */
  public static SyncFriendsResponse$_Fields findByThriftId(int fieldId) {
    switch(fieldId) {
      case 1: // UPDATING
        return UPDATING;
      case 2: // LEAVING
        return LEAVING;
      case 3: // RESP
        return RESP;
      case 4: // COMMUNITY_INFOS
        return COMMUNITY_INFOS;
      default:
        return null;
    }
  }

  /**
   * Find the _Fields constant that matches fieldId, throwing an exception
   * if it is not found.
   */
  private static SyncFriendsResponse$_Fields findByThriftIdOrThrow(int fieldId) {
    SyncFriendsResponse$_Fields fields = findByThriftId(fieldId);
    if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
    return fields;
  }

  /**
   * Find the _Fields constant that matches name, or null if its not found.
   */
  private static SyncFriendsResponse$_Fields findByName(String name) {
    return byName.get(name);
  }

  private final short thriftId;
  private final String fieldName;

  SyncFriendsResponse$_Fields(short thriftId, String fieldName) {
    this.thriftId = thriftId;
    this.fieldName = fieldName;
  }

  @Override
  public final short getThriftFieldId() {
    return thriftId;
  }

  @Override
  public final String getFieldName() {
    return fieldName;
  }
}
