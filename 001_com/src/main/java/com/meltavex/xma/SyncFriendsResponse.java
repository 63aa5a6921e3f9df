/*
 * Holds a Thrift struct with four optional parts: a FriendInfo list, a list of 32-bit ints, a
 * nested XMABaseResponse and a CommunityInfo list. Each part is absent when its public field is
 * null. read and write pick the standard or tuple codec from the protocol's getScheme() result and
 * hand this object to it. Those codecs fill or read the public fields directly and call
 * validate(). The same null-means-unset rule drives isSet, equals, compareTo, toString and the
 * deep-copy constructor. Java serialization goes through the compact Thrift protocol.
 */
package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SyncFriendsResponse implements TBase, Serializable, Cloneable, Comparable {
  /**
   * Package-visible so the standard scheme writes the same names, type codes and ids. Type 15 is
   * list and 12 is struct. Ids 1 to 4 must stay in step with the standard scheme's read switch and
   * with the _Fields enum.
   */
  static final TStruct STRUCT_DESC = new TStruct("SyncFriendsResponse");

  static final TField UPDATING_FIELD_DESC = new TField("updating", (byte) 15, (short)1);
  static final TField LEAVING_FIELD_DESC = new TField("leaving", (byte) 15, (short)2);
  static final TField RESP_FIELD_DESC = new TField("resp", (byte) 12, (short)3);
  static final TField COMMUNITY_INFOS_FIELD_DESC = new TField("communityInfos", (byte) 15, (short)4);

  private SyncFriendsResponse$_Fields[] optionals;
  /**
   * These public fields are read and written directly by the scheme classes. Null means the field
   * is absent: it is not written and is treated as unset by equals and compareTo.
   */
  public List<FriendInfo> updating;
  public List<Integer> leaving;
  public XMABaseResponse resp;
  public List<CommunityInfo> communityInfos;

  private static Map<SyncFriendsResponse$_Fields, FieldMetaData> metaDataMap;
  static {
    // Requirement code 2 is Thrift's optional for all four fields. leaving's elements are i32
    // values tagged with the typedef name "UserID". When the class loads, the map is made
    // unmodifiable and registered with FieldMetaData under this class.
    Map<SyncFriendsResponse$_Fields, FieldMetaData> tmpMap = new EnumMap<SyncFriendsResponse$_Fields, FieldMetaData>(SyncFriendsResponse$_Fields.class);
    tmpMap.put(SyncFriendsResponse$_Fields.UPDATING, new FieldMetaData("updating", (byte) 2, 
        new ListMetaData((byte) 15, 
            new StructMetaData((byte) 12, FriendInfo.class))));
    tmpMap.put(SyncFriendsResponse$_Fields.LEAVING, new FieldMetaData("leaving", (byte) 2, 
        new ListMetaData((byte) 15, 
            new FieldValueMetaData((byte) 8, "UserID"))));
    tmpMap.put(SyncFriendsResponse$_Fields.RESP, new FieldMetaData("resp", (byte) 2, 
        new StructMetaData((byte) 12, XMABaseResponse.class)));
    tmpMap.put(SyncFriendsResponse$_Fields.COMMUNITY_INFOS, new FieldMetaData("communityInfos", (byte) 2, 
        new ListMetaData((byte) 15, 
            new StructMetaData((byte) 12, CommunityInfo.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(SyncFriendsResponse.class, metaDataMap);
  }

  /**
   * Every field starts null, so a new instance has nothing set and writes as an empty struct.
   */
  public SyncFriendsResponse() {
    SyncFriendsResponse$_Fields[] optionalFields = {SyncFriendsResponse$_Fields.UPDATING,
        SyncFriendsResponse$_Fields.LEAVING, SyncFriendsResponse$_Fields.RESP,
        SyncFriendsResponse$_Fields.COMMUNITY_INFOS};
  }

  private SyncFriendsResponse setResp(XMABaseResponse resp) {
          this.resp = resp;
          return this;
        }

  private void unsetResp() {
          this.resp = null;
        }

  private SyncFriendsResponse setLeaving(List<Integer> leaving) {
          this.leaving = leaving;
          return this;
        }

  private void unsetLeaving() {
          this.leaving = null;
        }

  /**
   * An absent list counts as size 0, so callers need no null check; the iterator methods return
   * null instead when the list is absent.
   */
  private int getLeavingSize() {
          return (this.leaving == null) ? 0 : this.leaving.size();
        }

  private Iterator<Integer> leavingIterator() {
          return (this.leaving == null) ? null : this.leaving.iterator();
        }

  /**
   * Creates the list on the first add, so adding to an absent field makes it set. Example: on a
   * new instance, addToLeaving(7) leaves leaving as [7].
   */
  private void addToLeaving(int elem) {
          if (this.leaving == null) {
            this.leaving = new ArrayList<Integer>();
          }
          this.leaving.add(elem);
        }

  private SyncFriendsResponse setUpdating(List<FriendInfo> updating) {
          this.updating = updating;
          return this;
        }

  private void unsetUpdating() {
          this.updating = null;
        }

  private int getUpdatingSize() {
          return (this.updating == null) ? 0 : this.updating.size();
        }

  private Iterator<FriendInfo> updatingIterator() {
          return (this.updating == null) ? null : this.updating.iterator();
        }

  private void addToUpdating(FriendInfo elem) {
          if (this.updating == null) {
            this.updating = new ArrayList<FriendInfo>();
          }
          this.updating.add(elem);
        }

  private SyncFriendsResponse setCommunityInfos(List<CommunityInfo> communityInfos) {
          this.communityInfos = communityInfos;
          return this;
        }

  private void unsetCommunityInfos() {
          this.communityInfos = null;
        }

  private int getCommunityInfosSize() {
          return (this.communityInfos == null) ? 0 : this.communityInfos.size();
        }

  private Iterator<CommunityInfo> communityInfosIterator() {
          return (this.communityInfos == null) ? null : this.communityInfos.iterator();
        }

  private void addToCommunityInfos(CommunityInfo elem) {
          if (this.communityInfos == null) {
            this.communityInfos = new ArrayList<CommunityInfo>();
          }
          this.communityInfos.add(elem);
        }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public SyncFriendsResponse(SyncFriendsResponse other) {
    SyncFriendsResponse$_Fields[] optionalFields = {SyncFriendsResponse$_Fields.UPDATING,
        SyncFriendsResponse$_Fields.LEAVING, SyncFriendsResponse$_Fields.RESP,
        SyncFriendsResponse$_Fields.COMMUNITY_INFOS};
    // Builds a deep copy. Each FriendInfo and CommunityInfo goes through its own copy constructor
    // and resp through XMABaseResponse's, while leaving's Integer boxes are shared because they
    // are immutable. Fields unset in other stay null here. A null other throws
    // NullPointerException at the first isSet call.
    if (other.isSetUpdating()) {
      List<FriendInfo> __this__updating = new ArrayList<FriendInfo>(other.updating.size());
      for (FriendInfo other_element : other.updating) {
        __this__updating.add(new FriendInfo(other_element));
      }
      this.updating = __this__updating;
    }
    if (other.isSetLeaving()) {
      List<Integer> __this__leaving = new ArrayList<Integer>(other.leaving.size());
      for (Integer other_element : other.leaving) {
        __this__leaving.add(other_element);
      }
      this.leaving = __this__leaving;
    }
    if (other.isSetResp()) {
      this.resp = new XMABaseResponse(other.resp);
    }
    if (other.isSetCommunityInfos()) {
      List<CommunityInfo> __this__communityInfos = new ArrayList<CommunityInfo>(other.communityInfos.size());
      for (CommunityInfo other_element : other.communityInfos) {
        __this__communityInfos.add(new CommunityInfo(other_element));
      }
      this.communityInfos = __this__communityInfos;
    }
  }


  @Override
  public final TBase deepCopy() {
    // Delegates to the copy constructor, so the result shares no list or nested struct with this
    // object.
    return new SyncFriendsResponse(this);
  }

  @Override
  public final void clear() {
    // Nulling every field is exactly the unset state; after clear() the object equals a new
    // SyncFriendsResponse().
    this.updating = null;
    this.leaving = null;
    this.resp = null;
    this.communityInfos = null;
  }

  public final List<FriendInfo> getUpdating() {
    return this.updating;
  }

  public final boolean isSetUpdating() {
    return this.updating != null;
  }

  // No-op: whether a field is set follows from it being non-null.
  public final void setUpdatingIsSet(boolean value) {}

  public final List<Integer> getLeaving() {
    return this.leaving;
  }

  public final boolean isSetLeaving() {
    return this.leaving != null;
  }

  public final void setLeavingIsSet(boolean value) {}

  public final XMABaseResponse getResp() {
    return this.resp;
  }

  public final boolean isSetResp() {
    return this.resp != null;
  }

  public final void setRespIsSet(boolean value) {}

  public final List<CommunityInfo> getCommunityInfos() {
    return this.communityInfos;
  }

  public final boolean isSetCommunityInfos() {
    return this.communityInfos != null;
  }

  public final void setCommunityInfosIsSet(boolean value) {}

  /**
   * Goes through the getters and returns the same values as the public getFieldValue below.
   */
  private Object getFieldValue(SyncFriendsResponse$_Fields field) {
    switch (field) {
    case UPDATING:
      return getUpdating();

    case LEAVING:
      return getLeaving();

    case RESP:
      return getResp();

    case COMMUNITY_INFOS:
      return getCommunityInfos();

    default:
      throw new IllegalStateException();
    }
  }

  @Override
  public final Object getFieldValue(TFieldIdEnum fieldId) {
    // The cast throws ClassCastException for another struct's field enum. A null fieldId reaches
    // the switch and throws NullPointerException.
    SyncFriendsResponse$_Fields field = (SyncFriendsResponse$_Fields) fieldId;
    switch (field) {
    case UPDATING:
      return this.updating;

    case LEAVING:
      return this.leaving;

    case RESP:
      return this.resp;

    case COMMUNITY_INFOS:
      return this.communityInfos;

    default:
      throw new IllegalStateException();
    }
  }

  /**
   * Same effect as the public setFieldValue below; null routes to the unset helpers.
   */
  private void setFieldValue(SyncFriendsResponse$_Fields field, Object value) {
    switch (field) {
    case UPDATING:
      if (value == null) {
        unsetUpdating();
      } else {
        this.updating = (List<FriendInfo>)value;
      }
      break;

    case LEAVING:
      if (value == null) {
        unsetLeaving();
      } else {
        this.leaving = (List<Integer>)value;
      }
      break;

    case RESP:
      if (value == null) {
        unsetResp();
      } else {
        this.resp = (XMABaseResponse)value;
      }
      break;

    case COMMUNITY_INFOS:
      if (value == null) {
        unsetCommunityInfos();
      } else {
        this.communityInfos = (List<CommunityInfo>)value;
      }
      break;

    default:
      break;
    }
  }

  @Override
  public final void setFieldValue(TFieldIdEnum fieldId, Object value) {
    // Passing null unsets the field. The List casts are unchecked, so a list of another element
    // type is stored as given and fails only when an element is later used as the declared type.
    SyncFriendsResponse$_Fields field = (SyncFriendsResponse$_Fields) fieldId;
    switch (field) {
    case UPDATING:
      if (value == null) {
        this.updating = null;
      } else {
        this.updating = (List<FriendInfo>)value;
      }
      break;

    case LEAVING:
      if (value == null) {
        this.leaving = null;
      } else {
        this.leaving = (List<Integer>)value;
      }
      break;

    case RESP:
      if (value == null) {
        this.resp = null;
      } else {
        this.resp = (XMABaseResponse)value;
      }
      break;

    case COMMUNITY_INFOS:
      if (value == null) {
        this.communityInfos = null;
      } else {
        this.communityInfos = (List<CommunityInfo>)value;
      }
      break;

    default:
      break;
    }
  }

  private boolean isSet(SyncFriendsResponse$_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case UPDATING:
      return isSetUpdating();
    case LEAVING:
      return isSetLeaving();
    case RESP:
      return isSetResp();
    case COMMUNITY_INFOS:
      return isSetCommunityInfos();
    default:
      throw new IllegalStateException();
    }
  }

  @Override
  public final boolean isSet(TFieldIdEnum fieldId) {
    SyncFriendsResponse$_Fields field = (SyncFriendsResponse$_Fields) fieldId;
    // Casting null succeeds, so a null fieldId gets here and becomes IllegalArgumentException
    // rather than NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case UPDATING:
      return isSetUpdating();
    case LEAVING:
      return isSetLeaving();
    case RESP:
      return isSetResp();
    case COMMUNITY_INFOS:
      return isSetCommunityInfos();
    default:
      throw new IllegalStateException();
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof SyncFriendsResponse)
      return this.equals((SyncFriendsResponse)that);
    return false;
  }

  public final boolean equals(SyncFriendsResponse that) {
    if (that == null)
      return false;

    // Each field is checked in the same way. It matches if both sides are absent and fails if only
    // one is present. If both are present, List.equals or XMABaseResponse.equals decides, so list
    // order matters. Example: null on one side and an empty list on the other are not equal, since
    // an empty list counts as set.
    boolean thisPresentUpdating = this.isSetUpdating();
    boolean thatPresentUpdating = that.isSetUpdating();
    if (thisPresentUpdating || thatPresentUpdating) {
      if (!(thisPresentUpdating && thatPresentUpdating))
        return false;
      if (!this.updating.equals(that.updating))
        return false;
    }

    boolean thisPresentLeaving = this.isSetLeaving();
    boolean thatPresentLeaving = that.isSetLeaving();
    if (thisPresentLeaving || thatPresentLeaving) {
      if (!(thisPresentLeaving && thatPresentLeaving))
        return false;
      if (!this.leaving.equals(that.leaving))
        return false;
    }

    boolean thisPresentResp = this.isSetResp();
    boolean thatPresentResp = that.isSetResp();
    if (thisPresentResp || thatPresentResp) {
      if (!(thisPresentResp && thatPresentResp))
        return false;
      if (!this.resp.equals(that.resp))
        return false;
    }

    boolean thisPresentCommunityInfos = this.isSetCommunityInfos();
    boolean thatPresentCommunityInfos = that.isSetCommunityInfos();
    if (thisPresentCommunityInfos || thatPresentCommunityInfos) {
      if (!(thisPresentCommunityInfos && thatPresentCommunityInfos))
        return false;
      if (!this.communityInfos.equals(that.communityInfos))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Returns the same value for every instance, which keeps the hashes of equal objects equal
    // whatever their contents.
    return 0;
  }

  /**
   * Same ordering as the public compareTo below, for an already-typed argument.
   */
  private int compareTo(SyncFriendsResponse other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = Boolean.valueOf(isSetUpdating()).compareTo(Boolean.valueOf(other.isSetUpdating()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUpdating()) {
      lastComparison = TBaseHelper.compareTo(this.updating, other.updating);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLeaving()).compareTo(Boolean.valueOf(other.isSetLeaving()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLeaving()) {
      lastComparison = TBaseHelper.compareTo(this.leaving, other.leaving);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetResp()).compareTo(Boolean.valueOf(other.isSetResp()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetResp()) {
      lastComparison = TBaseHelper.compareTo(this.resp, other.resp);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCommunityInfos()).compareTo(Boolean.valueOf(other.isSetCommunityInfos()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCommunityInfos()) {
      lastComparison = TBaseHelper.compareTo(this.communityInfos, other.communityInfos);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public int compareTo(Object o) {
    // Any argument that is not a SyncFriendsResponse throws ClassCastException here; null throws
    // NullPointerException at getClass().
    SyncFriendsResponse other = (SyncFriendsResponse) o;
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    // Fields are compared in id order. An unset field sorts before a set one because false orders
    // before true. When both are set, TBaseHelper.compareTo decides, and for lists it compares
    // sizes first and then elements pairwise. Example: leaving [9] against [1, 2] is negative on
    // size alone. The result is 0 only when all four fields tie.
    int lastComparison = Boolean.valueOf(isSetUpdating()).compareTo(Boolean.valueOf(other.isSetUpdating()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUpdating()) {
      lastComparison = TBaseHelper.compareTo(this.updating, other.updating);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLeaving()).compareTo(Boolean.valueOf(other.isSetLeaving()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLeaving()) {
      lastComparison = TBaseHelper.compareTo(this.leaving, other.leaving);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetResp()).compareTo(Boolean.valueOf(other.isSetResp()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetResp()) {
      lastComparison = TBaseHelper.compareTo(this.resp, other.resp);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCommunityInfos()).compareTo(Boolean.valueOf(other.isSetCommunityInfos()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCommunityInfos()) {
      lastComparison = TBaseHelper.compareTo(this.communityInfos, other.communityInfos);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  private static SyncFriendsResponse$_Fields fieldForThriftId(int fieldId) {
    return SyncFriendsResponse$_Fields.findByThriftId(fieldId);
  }

  @Override
  public final TFieldIdEnum fieldForId(int fieldId) {
    // Ids 1 to 4 map to their enum constants; any other id gives null.
    return SyncFriendsResponse$_Fields.findByThriftId(fieldId);
  }

  /**
   * Only these two scheme classes are registered. If the protocol's getScheme() result is neither, get
   * returns null and the read or write throws NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemeFactories.put(StandardScheme.class, new SyncFriendsResponse$SyncFriendsResponseStandardSchemeFactory((byte) 0));
    schemeFactories.put(TupleScheme.class, new SyncFriendsResponse$SyncFriendsResponseTupleSchemeFactory((byte) 0));
  }

  /**
   * Reads into this struct through the factory picked by the protocol's getScheme() result.
   */
  @Override
  public final void read(TProtocol iprot) throws TException {
    // Each call gets a new scheme object from the factory, so no codec state carries over between
    // calls.
    schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Writes this struct through the factory picked by the protocol's getScheme() result.
   */
  @Override
  public final void write(TProtocol oprot) throws TException {
    schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("SyncFriendsResponse(");
    boolean first = true;

    // Unset fields are left out, and ", " goes before every printed field after the first.
    // Example: with only leaving = [5] the result is "SyncFriendsResponse(leaving:[5])", and with
    // nothing set it is "SyncFriendsResponse()".
    if (isSetUpdating()) {
      sb.append("updating:");
      if (this.updating == null) {
        sb.append("null");
      } else {
        sb.append(this.updating);
      }
      first = false;
    }
    if (isSetLeaving()) {
      if (!first) sb.append(", ");
      sb.append("leaving:");
      if (this.leaving == null) {
        sb.append("null");
      } else {
        sb.append(this.leaving);
      }
      first = false;
    }
    if (isSetResp()) {
      if (!first) sb.append(", ");
      sb.append("resp:");
      if (this.resp == null) {
        sb.append("null");
      } else {
        sb.append(this.resp);
      }
      first = false;
    }
    if (isSetCommunityInfos()) {
      if (!first) sb.append(", ");
      sb.append("communityInfos:");
      if (this.communityInfos == null) {
        sb.append("null");
      } else {
        sb.append(this.communityInfos);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * No field at this level is required, so only resp's own checks can throw. The standard scheme
   * calls this after reading and before writing.
   */
  public final void validate() throws TProtocolException {
    // validates the nested response, if present
    if (resp != null) {
      resp.validate();
    }
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      // Java serialization hook: the struct is written as compact-protocol Thrift bytes straight
      // into the object stream, and a TException comes back wrapped in IOException. The compact
      // protocol reports the standard scheme, so the field-tagged codec runs here.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException {
    try {
      // Mirror of writeObject: the fields are filled from compact-protocol bytes read from the
      // stream through the standard codec, and a TException comes back wrapped in IOException.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

}
