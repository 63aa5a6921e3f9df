/*
 * Names the six CommunityInfo fields with their Thrift ids and wire names, so generic Thrift code
 * can address fields by enum. Lookup by numeric id goes through a switch. Lookup by name goes
 * through a map filled once in the static block from every constant.
 */
package com.meltavex.xma;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CommunityInfo$_Fields
  implements TFieldIdEnum
{
  COMMUNITY_ID((short) 1, "communityId"), 
  NAME((short) 2, "name"), 
  MEMBER_NUM((short) 3, "memberNum"), 
  LOGO_HEAD((short) 4, "logoHead"), 
  ROLE((short) 5, "role"), 
  PAGE_ID((short) 6, "pageId");

  private static final Map<String, CommunityInfo$_Fields> FIELD_BY_NAME;
  private final short thriftId;
  private final String fieldName;

  /**
   * Returns null instead of throwing for any id outside 1 to 6, which is how fieldForId reports an
   * unknown field.
   */
  public static CommunityInfo$_Fields findByThriftId(int fieldId)
  {
    switch (fieldId) {
    case 1:
      return COMMUNITY_ID;
    case 2:
      return NAME;
    case 3:
      return MEMBER_NUM;
    case 4:
      return LOGO_HEAD;
    case 5:
      return ROLE;
    case 6:
      return PAGE_ID;
    }
    return null;
  }

  private static CommunityInfo$_Fields findByThriftIdOrThrow(int fieldId)
  {
    CommunityInfo$_Fields fields = findByThriftId(fieldId);
    if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
    return fields;
  }

  private static CommunityInfo$_Fields findByName(String name)
  {
    return FIELD_BY_NAME.get(name);
  }

  private CommunityInfo$_Fields(short thriftId, String fieldName) {
    this.thriftId = thriftId;
    this.fieldName = fieldName;
  }

  @Override
  public final short getThriftFieldId()
  {
    return this.thriftId;
  }

  @Override
  public final String getFieldName()
  {
    return this.fieldName;
  }

  static
  {
    // Keys come from each constant's own field name, so a new constant gets name lookup
    // automatically; a repeated name would keep only the constant declared later.
    FIELD_BY_NAME = new HashMap<String, CommunityInfo$_Fields>();

    for (CommunityInfo$_Fields field : EnumSet.allOf(CommunityInfo$_Fields.class)) {
      FIELD_BY_NAME.put(field.getFieldName(), field);
    }
  }
}
