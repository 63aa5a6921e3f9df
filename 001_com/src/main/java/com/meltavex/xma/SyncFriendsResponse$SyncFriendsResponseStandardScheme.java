/*
 * Converts a SyncFriendsResponse to and from Thrift's field-tagged form, where every value is
 * preceded by a header carrying its type code and numeric id, and the struct ends with a stop
 * marker. read loops over the incoming headers and switches on the id to fill the struct's public
 * fields. It skips any header it does not recognize. write emits only the fields that are
 * non-null, in id order 1 to 4. Both call the struct's validate(): read after every field is in,
 * write before any byte is emitted.
 */
package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.scheme.StandardScheme;

import java.util.ArrayList;

/**
 * Holds no state; the matching factory builds a new instance for each getScheme() call.
 */
class SyncFriendsResponse$SyncFriendsResponseStandardScheme extends StandardScheme {

  private SyncFriendsResponse$SyncFriendsResponseStandardScheme() {}

  /**
   * The byte argument is never read; this constructor lets same-package code build the scheme
   * while the no-argument constructor stays private.
   */
  SyncFriendsResponse$SyncFriendsResponseStandardScheme(byte ignored) {
    this();
  }

  /**
   * Takes the struct already typed; the decoding steps are the same as in the public
   * read(TProtocol, TBase) further down.
   */
  private static void read(TProtocol iprot, SyncFriendsResponse struct) throws TException {
    TField schemeField;
    iprot.readStructBegin();
    while (true)
    {
      schemeField = iprot.readFieldBegin();
      if (schemeField.type == 0) { 
        break;
      }
      switch (schemeField.id) {
        case 1: // UPDATING
          if (schemeField.type == 15) {
            {
              TList list = iprot.readListBegin();
              struct.updating = new ArrayList<FriendInfo>(list.size);
              for (int i = 0; i < list.size; ++i)
              {
                FriendInfo elem;
                elem = new FriendInfo();
                elem.read(iprot);
                struct.updating.add(elem);
              }
              iprot.readListEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // LEAVING
          if (schemeField.type == 15) {
            {
              TList list = iprot.readListBegin();
              struct.leaving = new ArrayList<Integer>(list.size);
              for (int i = 0; i < list.size; ++i)
              {
                int elem;
                elem = iprot.readI32();
                struct.leaving.add(elem);
              }
              iprot.readListEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3: // RESP
          if (schemeField.type == 12) {
            struct.resp = new XMABaseResponse();
            struct.resp.read(iprot);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 4: // COMMUNITY_INFOS
          if (schemeField.type == 15) {
            {
              TList list = iprot.readListBegin();
              struct.communityInfos = new ArrayList<CommunityInfo>(list.size);
              for (int i = 0; i < list.size; ++i)
              {
                CommunityInfo elem;
                elem = new CommunityInfo();
                elem.read(iprot);
                struct.communityInfos.add(elem);
              }
              iprot.readListEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    struct.validate();
  }

  /**
   * Takes the struct already typed; the encoding steps are the same as in the public
   * write(TProtocol, TBase) further down.
   */
  private static void write(TProtocol oprot, SyncFriendsResponse struct) throws TException {
    struct.validate();

    oprot.writeStructBegin(SyncFriendsResponse.STRUCT_DESC);
    if (struct.updating != null) {
      if (struct.isSetUpdating()) {
        oprot.writeFieldBegin(SyncFriendsResponse.UPDATING_FIELD_DESC);
        {
          oprot.writeListBegin(new TList((byte) 12, struct.updating.size()));
          for (FriendInfo elem : struct.updating)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    if (struct.leaving != null) {
      if (struct.isSetLeaving()) {
        oprot.writeFieldBegin(SyncFriendsResponse.LEAVING_FIELD_DESC);
        {
          oprot.writeListBegin(new TList((byte) 8, struct.leaving.size()));
          for (int elem : struct.leaving)
          {
            oprot.writeI32(elem);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    if (struct.resp != null) {
      if (struct.isSetResp()) {
        oprot.writeFieldBegin(SyncFriendsResponse.RESP_FIELD_DESC);
        struct.resp.write(oprot);
        oprot.writeFieldEnd();
      }
    }
    if (struct.communityInfos != null) {
      if (struct.isSetCommunityInfos()) {
        oprot.writeFieldBegin(SyncFriendsResponse.COMMUNITY_INFOS_FIELD_DESC);
        {
          oprot.writeListBegin(new TList((byte) 12, struct.communityInfos.size()));
          for (CommunityInfo elem : struct.communityInfos)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public final void read(TProtocol iprot, TBase base) throws TException {
    // The cast throws ClassCastException if the base handed in is some other struct.
    SyncFriendsResponse struct = (SyncFriendsResponse) base;
    TField schemeField;
    iprot.readStructBegin();
    while (true)
    {
      // A header with type 0, Thrift's STOP, ends the struct and the loop; any other header
      // introduces exactly one field value.
      schemeField = iprot.readFieldBegin();
      if (schemeField.type == 0) { 
        break;
      }
      // Ids 1 to 4 match the field descriptors in SyncFriendsResponse. A known id arriving with an
      // unexpected type code is skipped just like an unknown id, so that field keeps whatever
      // value it had. Example: id 3 sent with type 15 (list) instead of 12 (struct) is skipped and
      // resp is left unchanged.
      switch (schemeField.id) {
        case 1: // UPDATING
          if (schemeField.type == 15) {
            {
              // Type 15 is Thrift's list. The header's element count is both the loop bound and
              // the ArrayList's initial capacity, and a negative count makes that constructor
              // throw IllegalArgumentException. A new list replaces any earlier one, so if id 1
              // arrives twice only the second list survives.
              TList list = iprot.readListBegin();
              struct.updating = new ArrayList<FriendInfo>(list.size);
              for (int i = 0; i < list.size; ++i)
              {
                FriendInfo elem;
                elem = new FriendInfo();
                // Each FriendInfo decodes itself from the same protocol, consuming exactly its own
                // bytes before the next element begins.
                elem.read(iprot);
                struct.updating.add(elem);
              }
              iprot.readListEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // LEAVING
          if (schemeField.type == 15) {
            {
              TList list = iprot.readListBegin();
              struct.leaving = new ArrayList<Integer>(list.size);
              for (int i = 0; i < list.size; ++i)
              {
                int elem;
                // Each element is a raw 32-bit integer, boxed on add.
                elem = iprot.readI32();
                struct.leaving.add(elem);
              }
              iprot.readListEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3: // RESP
          if (schemeField.type == 12) {
            // A fresh XMABaseResponse is created before reading, so nothing from an earlier resp
            // value carries over.
            struct.resp = new XMABaseResponse();
            struct.resp.read(iprot);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 4: // COMMUNITY_INFOS
          if (schemeField.type == 15) {
            {
              TList list = iprot.readListBegin();
              struct.communityInfos = new ArrayList<CommunityInfo>(list.size);
              for (int i = 0; i < list.size; ++i)
              {
                CommunityInfo elem;
                elem = new CommunityInfo();
                elem.read(iprot);
                struct.communityInfos.add(elem);
              }
              iprot.readListEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          // Skipping by type consumes the value's bytes without storing them, so a payload that
          // carries extra field ids still decodes and only the extras are dropped.
          TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // This runs only after the stop marker. It checks the nested resp and nothing else at this
    // level.
    struct.validate();
  }

  @Override
  public final void write(TProtocol oprot, TBase base) throws TException {
    SyncFriendsResponse struct = (SyncFriendsResponse) base;
    // Validating first means a failing resp throws before writeStructBegin puts anything on the
    // protocol.
    struct.validate();

    oprot.writeStructBegin(SyncFriendsResponse.STRUCT_DESC);
    // A null field is absent: no header or bytes are written for it, and a reader then leaves it
    // untouched.
    if (struct.updating != null) {
      if (struct.isSetUpdating()) {
        oprot.writeFieldBegin(SyncFriendsResponse.UPDATING_FIELD_DESC);
        {
          // The list header carries element type 12 (struct) and the current size. The count must
          // equal the number of elements that follow, or the reader misaligns on the next field.
          oprot.writeListBegin(new TList((byte) 12, struct.updating.size()));
          for (FriendInfo elem : struct.updating)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    if (struct.leaving != null) {
      if (struct.isSetLeaving()) {
        oprot.writeFieldBegin(SyncFriendsResponse.LEAVING_FIELD_DESC);
        {
          // Element type 8 is Thrift's 32-bit integer, matching readI32 on the read side. Unboxing
          // in the loop throws NullPointerException if the list holds a null element.
          oprot.writeListBegin(new TList((byte) 8, struct.leaving.size()));
          for (int elem : struct.leaving)
          {
            oprot.writeI32(elem);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    if (struct.resp != null) {
      if (struct.isSetResp()) {
        oprot.writeFieldBegin(SyncFriendsResponse.RESP_FIELD_DESC);
        struct.resp.write(oprot);
        oprot.writeFieldEnd();
      }
    }
    if (struct.communityInfos != null) {
      if (struct.isSetCommunityInfos()) {
        oprot.writeFieldBegin(SyncFriendsResponse.COMMUNITY_INFOS_FIELD_DESC);
        {
          oprot.writeListBegin(new TList((byte) 12, struct.communityInfos.size()));
          for (CommunityInfo elem : struct.communityInfos)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    // The stop marker is what ends the reader's loop; without it the reader would take the
    // following bytes as another field header.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

}
