/*
 * Holds one community record as a Thrift struct with a required int communityId and optional name,
 * memberNum, logoHead, role and pageId. Presence of the four int fields is tracked by bits in
 * issetBitfield, while the two strings count as present when non-null. The static block maps each
 * scheme class to a factory, and read and write dispatch through that map to the standard or tuple
 * codec, which assign the public fields directly. Equality, ordering and toString all consult the
 * same presence tests, and Java serialisation reuses the compact Thrift encoding.
 */
package com.meltavex.xma;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class CommunityInfo implements TBase, Serializable, Cloneable, Comparable { 
  private CommunityInfo$_Fields[] optionalFields;
  /**
   * One bit per int field, using only the low four bits; without it an int holding 0 could not be
   * told apart from one never assigned.
   */
  private byte issetBitfield = 0;
  /**
   * Public so the codecs can assign it directly; a direct write must be paired with the matching
   * setXxxIsSet(true), or presence checks treat the value as absent.
   */
  public int communityId;
  /**
   * No set bit backs the strings: null means absent and any non-null value means present.
   */
  public String name;
  public int memberNum;
  public String logoHead;
  public int role;
  public int pageId;
  // Bit positions in issetBitfield for the primitive fields.
  private static final int COMMUNITY_ID_BIT = 0;
  private static final int MEMBER_NUM_BIT = 1;
  private static final int ROLE_BIT = 2;
  private static final int PAGE_ID_BIT = 3;
  /**
   * Filled once in the static block and registered with FieldMetaData, so generic Thrift tooling
   * can look up each field's requirement and type.
   */
  private static Map<CommunityInfo$_Fields, FieldMetaData> metaDataMap;
  /**
   * Keyed by the IScheme class a protocol reports from getScheme(); a protocol reporting an
   * unregistered class makes read and write throw NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static final TStruct STRUCT_DESC = new TStruct("CommunityInfo");
  /**
   * Wire descriptors for the standard codec: the byte is the Thrift type (8 for a 32-bit int, 11
   * for a string), and the short is the id the reader's switch matches on.
   */
  static final TField COMMUNITY_ID_FIELD_DESC = new TField("communityId", (byte)8, (short)1);
  static final TField NAME_FIELD_DESC = new TField("name", (byte)11, (short)2);
  static final TField MEMBER_NUM_FIELD_DESC = new TField("memberNum", (byte)8, (short)3);
  static final TField LOGO_HEAD_FIELD_DESC = new TField("logoHead", (byte)11, (short)4);
  static final TField ROLE_FIELD_DESC = new TField("role", (byte)8, (short)5);
  static final TField PAGE_ID_FIELD_DESC = new TField("pageId", (byte)8, (short)6);

  public final int getCommunityId()
  {
    return this.communityId;
  }

  /**
   * EncodingUtils.setBit returns a new byte rather than changing its argument, hence the
   * reassignment.
   */
  public final void setCommunityIdIsSet(boolean setting)
  {
    this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, 0, setting);
  }

  public final String getName()
  {
    return this.name;
  }

  /**
   * The private fluent setters are reached through setFieldValue. The int setters also set their
   * presence bit, while a string's presence follows from its value, so passing null makes the
   * field absent.
   */
  private CommunityInfo setName(String name)
  {
    this.name = name;
    return this;
  }

  public final void setNameIsSet(boolean setting)
  {
  }

  public final int getMemberNum()
  {
    return this.memberNum;
  }

  private CommunityInfo setMemberNum(int memberNum)
  {
    this.memberNum = memberNum;
    setMemberNumIsSet(true);
    return this;
  }

  public final void setMemberNumIsSet(boolean setting)
  {
    this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, 1, setting);
  }

  public final String getLogoHead()
  {
    return this.logoHead;
  }

  private CommunityInfo setLogoHead(String logoHead)
  {
    this.logoHead = logoHead;
    return this;
  }

  public final void setLogoHeadIsSet(boolean setting)
  {
  }

  public final int getRole()
  {
    return this.role;
  }

  private CommunityInfo setRole(int role)
  {
    this.role = role;
    setRoleIsSet(true);
    return this;
  }

  public final void setRoleIsSet(boolean setting)
  {
    this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, 2, setting);
  }

  public final int getPageId()
  {
    return this.pageId;
  }

  private CommunityInfo setPageId(int pageId)
  {
    this.pageId = pageId;
    setPageIdIsSet(true);
    return this;
  }

  public final void setPageIdIsSet(boolean setting)
  {
    this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, 3, setting);
  }

  public CommunityInfo()
  {
    CommunityInfo$_Fields[] optionals = new CommunityInfo$_Fields[]{CommunityInfo$_Fields.NAME, CommunityInfo$_Fields.MEMBER_NUM, CommunityInfo$_Fields.LOGO_HEAD, CommunityInfo$_Fields.ROLE, CommunityInfo$_Fields.PAGE_ID};
  }

  /**
   * Builds a struct holding only the required field, already marked present.
   */
  private CommunityInfo(int communityId)
  {
    this();
    this.communityId = communityId;
    setCommunityIdIsSet(true);
  }

  /**
   * Presence bits are copied wholesale, so the copy reports the same set and unset ints; strings
   * are shared by reference, which holds because String is immutable.
   */
  public CommunityInfo(CommunityInfo other)
  {
    CommunityInfo$_Fields[] optionals = new CommunityInfo$_Fields[]{CommunityInfo$_Fields.NAME, CommunityInfo$_Fields.MEMBER_NUM, CommunityInfo$_Fields.LOGO_HEAD, CommunityInfo$_Fields.ROLE, CommunityInfo$_Fields.PAGE_ID};
    this.issetBitfield = other.issetBitfield;
    this.communityId = other.communityId;
    if (other.isNameSet()) {
      this.name = other.name;
    }
    this.memberNum = other.memberNum;
    if (other.isLogoHeadSet()) {
      this.logoHead = other.logoHead;
    }
    this.role = other.role;
    this.pageId = other.pageId;
  }


  @Override
  public final TBase deepCopy()
  {
    return new CommunityInfo(this);
  }

  /**
   * Clears every bit and zeroes or nulls every value, the same state a new instance starts in, so
   * the object can be reused for another read.
   */
  @Override
  public final void clear()
  {
    setCommunityIdIsSet(false);
    this.communityId = 0;
    this.name = null;
    setMemberNumIsSet(false);
    this.memberNum = 0;
    this.logoHead = null;
    setRoleIsSet(false);
    this.role = 0;
    setPageIdIsSet(false);
    this.pageId = 0;
  }

  private CommunityInfo setCommunityId(int communityId) {
    this.communityId = communityId;
    setCommunityIdIsSet(true);
    return this;
  }

  /**
   * Only the bit is cleared; the old number stays in the field and getCommunityId still returns
   * it, so callers must check isCommunityIdSet.
   */
  private void unsetCommunityId() {
    this.issetBitfield = EncodingUtils.clearBit(this.issetBitfield, 0);
  }

  private void unsetName() {
    this.name = null;
  }

  private void unsetMemberNum() {
    this.issetBitfield = EncodingUtils.clearBit(this.issetBitfield, 1);
  }

  private void unsetLogoHead() {
    this.logoHead = null;
  }

  private void unsetRole() {
    this.issetBitfield = EncodingUtils.clearBit(this.issetBitfield, 2);
  }

  private void unsetPageId() {
    this.issetBitfield = EncodingUtils.clearBit(this.issetBitfield, 3);
  }

  /**
   * Generic setter behind TBase: null unsets the field, and any other value is cast to Integer or
   * String according to the field, so a value of the wrong type throws ClassCastException.
   */
  private void setFieldValue(CommunityInfo$_Fields field, Object value)
  {
    switch (field) {
    case COMMUNITY_ID:
      if (value == null){
    	  unsetCommunityId();
      }else {
    	  setCommunityId(((Integer)value).intValue());
      }
      break;
    case NAME:
      if (value == null){
    	  unsetName();
      }else {
    	  setName((String)value);
      }
      break;
    case MEMBER_NUM:
      if (value == null){
    	  unsetMemberNum();
      }else {
    	  setMemberNum(((Integer)value).intValue());
      }
      break;
    case LOGO_HEAD:
      if (value == null){
    	  unsetLogoHead();
      }else {
    	  setLogoHead((String)value);
      }
      break;
    case ROLE:
      if (value == null) {
        unsetRole();
      }else {
        setRole(((Integer)value).intValue());
      }
      break;
    case PAGE_ID:
      if (value == null){
    	  unsetPageId();
      }else {
    	  setPageId(((Integer)value).intValue());
      }
      break;
    default:
      break;
    }
  }

  @Override
  public final void setFieldValue(TFieldIdEnum field, Object value)
  {
    setFieldValue((CommunityInfo$_Fields)field, value);
  }

  /**
   * Boxes ints into Integer and returns the stored value whether or not the field is marked set,
   * so an unset memberNum reads as its last or default number.
   */
  private Object getFieldValue(CommunityInfo$_Fields field)
  {
    switch (field) {
    case COMMUNITY_ID:
      return Integer.valueOf(getCommunityId());
    case NAME:
      return getName();
    case MEMBER_NUM:
      return Integer.valueOf(getMemberNum());
    case LOGO_HEAD:
      return getLogoHead();
    case ROLE:
      return Integer.valueOf(getRole());
    case PAGE_ID:
      return Integer.valueOf(getPageId());
    default:
      throw new IllegalStateException();
    }
  }

  @Override
  public final Object getFieldValue(TFieldIdEnum field)
  {
    return getFieldValue((CommunityInfo$_Fields)field);
  }

  /**
   * Null is rejected with IllegalArgumentException; every current constant has a case, so the
   * default branch is not reached.
   */
  private boolean isSet(CommunityInfo$_Fields field)
  {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case COMMUNITY_ID:
      return isCommunityIdSet();
    case NAME:
      return isNameSet();
    case MEMBER_NUM:
      return isMemberNumSet();
    case LOGO_HEAD:
      return isLogoHeadSet();
    case ROLE:
      return isRoleSet();
    case PAGE_ID:
      return isPageIdSet();
    default:
      throw new IllegalStateException();
    }
  }

  @Override
  public final boolean isSet(TFieldIdEnum field)
  {
    return isSet((CommunityInfo$_Fields)field);
  }

  public final boolean isCommunityIdSet()
  {
    return EncodingUtils.testBit(this.issetBitfield, 0);
  }

  public final boolean isNameSet() {
    return this.name != null;
  }

  public final boolean isMemberNumSet() {
    return EncodingUtils.testBit(this.issetBitfield, 1);
  }

  public final boolean isLogoHeadSet() {
    return this.logoHead != null;
  }

  public final boolean isRoleSet() {
    return EncodingUtils.testBit(this.issetBitfield, 2);
  }

  public final boolean isPageIdSet() {
    return EncodingUtils.testBit(this.issetBitfield, 3);
  }

  @Override
  public boolean equals(Object that)
  {
    if (that == null)
      return false;
    if ((that instanceof CommunityInfo)) {
      return equalsInfo((CommunityInfo)that);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  private boolean equalsInfo(CommunityInfo that) {
    if (that == null) {
      return false;
    }

    // communityId is required, so it is always compared.
    boolean this_present_communityId = true;
    boolean that_present_communityId = true;
    if (this_present_communityId)
    {
      if (!that_present_communityId) {
        return false;
      }
      if (this.communityId != that.communityId) {
        return false;
      }
    }

    // Each optional field must be present on both sides or absent on both, and values are compared
    // only when both are present. For example, A with role 2 set and B with role unset are unequal
    // even if B.role still holds 2.
    boolean this_present_name = isNameSet();
    boolean that_present_name = that.isNameSet();
    if ((this_present_name) || (that_present_name)) {
      if (!this_present_name) {
        return false;
      }
      if (!that_present_name) {
        return false;
      }
      if (!this.name.equals(that.name)) {
        return false;
      }

    }

    boolean this_present_memberNum = isMemberNumSet();
    boolean that_present_memberNum = that.isMemberNumSet();
    if ((this_present_memberNum) || (that_present_memberNum)) {
      if (!this_present_memberNum) {
        return false;
      }
      if (!that_present_memberNum) {
        return false;
      }
      if (this.memberNum != that.memberNum) {
        return false;
      }

    }

    boolean this_present_logoHead = isLogoHeadSet();
    boolean that_present_logoHead = that.isLogoHeadSet();
    if ((this_present_logoHead) || (that_present_logoHead)) {
      if (!this_present_logoHead) {
        return false;
      }
      if (!that_present_logoHead) {
        return false;
      }
      if (!this.logoHead.equals(that.logoHead)) {
        return false;
      }

    }

    boolean this_present_role = isRoleSet();
    boolean that_present_role = that.isRoleSet();
    if ((this_present_role) || (that_present_role)) {
      if (!this_present_role) {
        return false;
      }
      if (!that_present_role) {
        return false;
      }
      if (this.role != that.role) {
        return false;
      }

    }

    boolean this_present_pageId = isPageIdSet();
    boolean that_present_pageId = that.isPageIdSet();
    if ((this_present_pageId) || (that_present_pageId)) {
      if (!this_present_pageId) {
        return false;
      }
      if (!that_present_pageId) {
        return false;
      }
      if (this.pageId != that.pageId) {
        return false;
      }

    }

    return true;
  }

  @Override
  public int compareTo(Object other)
  {
    return compareInfo((CommunityInfo)other);
  }

  /**
   * When classes differ, the class name decides. Otherwise fields are compared in id order: an
   * absent field sorts before a present one (false before true), and two present fields compare by
   * value; the first difference decides. For example, with equal ids, no name here and name "x" in
   * other gives -1 at the name-presence step.
   */
  private int compareInfo(CommunityInfo other)
  {
    int lastComparison = 0;

    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    lastComparison = Boolean.valueOf(isCommunityIdSet()).compareTo(Boolean.valueOf(other.isCommunityIdSet()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isCommunityIdSet()) {
      lastComparison = TBaseHelper.compareTo(this.communityId, other.communityId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isNameSet()).compareTo(Boolean.valueOf(other.isNameSet()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isNameSet()) {
      lastComparison = TBaseHelper.compareTo(this.name, other.name);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isMemberNumSet()).compareTo(Boolean.valueOf(other.isMemberNumSet()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isMemberNumSet()) {
      lastComparison = TBaseHelper.compareTo(this.memberNum, other.memberNum);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isLogoHeadSet()).compareTo(Boolean.valueOf(other.isLogoHeadSet()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isLogoHeadSet()) {
      lastComparison = TBaseHelper.compareTo(this.logoHead, other.logoHead);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isRoleSet()).compareTo(Boolean.valueOf(other.isRoleSet()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isRoleSet()) {
      lastComparison = TBaseHelper.compareTo(this.role, other.role);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isPageIdSet()).compareTo(Boolean.valueOf(other.isPageIdSet()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isPageIdSet()) {
      lastComparison = TBaseHelper.compareTo(this.pageId, other.pageId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }


  @Override
  public final TFieldIdEnum fieldForId(int fieldId)
  {
    return CommunityInfo$_Fields.findByThriftId(fieldId);
  }

  // Reads this struct through the scheme matching the protocol.
  @Override
  public final void read(TProtocol iprot) throws TException
  {
    // A new scheme object is fetched on every call, and the schemes hold no fields, so no codec
    // state is shared between calls.
    SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  // Writes this struct through the scheme matching the protocol.
  @Override
  public final void write(TProtocol oprot) throws TException {
    SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * Prints communityId always and each other field only when present; for example, id 7 with only
   * role 3 set gives CommunityInfo(communityId:7, role:3).
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder("CommunityInfo(");
    boolean first = true;

    sb.append("communityId:");
    sb.append(this.communityId);
    // Since first is already false after the required field, every later field is preceded by ",
    // ".
    first = false;
    if (isNameSet())
    {
      if (!first) sb.append(", ");
      sb.append("name:");
      if (this.name == null)
        sb.append("null");
      else {
        sb.append(this.name);
      }
      first = false;
    }
    if (isMemberNumSet())
    {
      if (!first) sb.append(", ");
      sb.append("memberNum:");
      sb.append(this.memberNum);
      first = false;
    }
    if (isLogoHeadSet())
    {
      if (!first) sb.append(", ");
      sb.append("logoHead:");
      if (this.logoHead == null)
        sb.append("null");
      else {
        sb.append(this.logoHead);
      }
      first = false;
    }
    if (isRoleSet())
    {
      if (!first) sb.append(", ");
      sb.append("role:");
      sb.append(this.role);
      first = false;
    }
    if (isPageIdSet())
    {
      if (!first) sb.append(", ");
      sb.append("pageId:");
      sb.append(this.pageId);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  public static void validate()
  {
  }

  /**
   * Java serialisation is delegated to the Thrift compact protocol over the object stream, with
   * any TException wrapped in an IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException {
    try {
      // Deserialisation does not run this class's constructor, so the presence bits are reset
      // here; fields missing from the stream then stay unset.
      this.issetBitfield = 0;
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  static
  {
    // These entries are what read and write look up, so both must be registered before any
    // instance is read or written.
    SCHEME_FACTORIES.put(StandardScheme.class, new CommunityInfo$CommunityInfoStandardSchemeFactory());
    SCHEME_FACTORIES.put(TupleScheme.class, new CommunityInfo$CommunityInfoTupleSchemeFactory());

    // Requirement byte 1 marks communityId as required and 2 marks the rest optional, matching the
    // standard reader, which insists only on communityId.
    Map tmpMap = new EnumMap(CommunityInfo$_Fields.class);
    tmpMap.put(CommunityInfo$_Fields.COMMUNITY_ID, new FieldMetaData("communityId", (byte)1, new FieldValueMetaData((byte)8)));

    tmpMap.put(CommunityInfo$_Fields.NAME, new FieldMetaData("name", (byte)2, new FieldValueMetaData((byte)11)));

    tmpMap.put(CommunityInfo$_Fields.MEMBER_NUM, new FieldMetaData("memberNum", (byte)2, new FieldValueMetaData((byte)8)));

    tmpMap.put(CommunityInfo$_Fields.LOGO_HEAD, new FieldMetaData("logoHead", (byte)2, new FieldValueMetaData((byte)11)));

    tmpMap.put(CommunityInfo$_Fields.ROLE, new FieldMetaData("role", (byte)2, new FieldValueMetaData((byte)8)));

    tmpMap.put(CommunityInfo$_Fields.PAGE_ID, new FieldMetaData("pageId", (byte)2, new FieldValueMetaData((byte)8)));

    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(CommunityInfo.class, metaDataMap);
  }
}
