package com.meltavex.xma;

import com.meltavex.xma.thrift.TBase;
import com.meltavex.xma.thrift.TException;
import com.meltavex.xma.thrift.protocol.TField;
import com.meltavex.xma.thrift.protocol.TList;
import com.meltavex.xma.thrift.protocol.TProtocol;
import com.meltavex.xma.thrift.protocol.TProtocolUtil;
import com.meltavex.xma.thrift.scheme.StandardScheme;

import java.util.ArrayList;

/**
 * Field-tagged encoding: every present field carries its id and type. Fields may therefore arrive
 * in any order, and ids other than 1 to 4 fall to the default branch.
 */
class SyncFriendsResponse$SyncFriendsResponseStandardScheme extends StandardScheme {

  private SyncFriendsResponse$SyncFriendsResponseStandardScheme() {}

  SyncFriendsResponse$SyncFriendsResponseStandardScheme(byte ignored) {
    this();
  }

  /**
   * Same steps as b(TProtocol, TBase).
   */
  private static void read(TProtocol iprot, SyncFriendsResponse struct) throws TException {
    TField schemeField;
    iprot.bbN();
    while (true)
    {
      schemeField = iprot.bbP();
      if (schemeField.hbJ == 0) { 
        break;
      }
      switch (schemeField.hcH) {
        case 1: // UPDATING
          if (schemeField.hbJ == 15) {
            {
              TList list = iprot.bbT();
              struct.updating = new ArrayList<FriendInfo>(list.size);
              for (int i = 0; i < list.size; ++i)
              {
                FriendInfo elem;
                elem = new FriendInfo();
                elem.a(iprot);
                struct.updating.add(elem);
              }
              iprot.bbU();
            }
          } else { 
            TProtocolUtil.a(iprot, schemeField.hbJ);
          }
          break;
        case 2: // LEAVING
          if (schemeField.hbJ == 15) {
            {
              TList list = iprot.bbT();
              struct.leaving = new ArrayList<Integer>(list.size);
              for (int i = 0; i < list.size; ++i)
              {
                int elem;
                elem = iprot.bbZ();
                struct.leaving.add(elem);
              }
              iprot.bbU();
            }
          } else { 
            TProtocolUtil.a(iprot, schemeField.hbJ);
          }
          break;
        case 3: // RESP
          if (schemeField.hbJ == 12) {
            struct.resp = new XMABaseResponse();
            struct.resp.a(iprot);
          } else { 
            TProtocolUtil.a(iprot, schemeField.hbJ);
          }
          break;
        case 4: // COMMUNITY_INFOS
          if (schemeField.hbJ == 15) {
            {
              TList list = iprot.bbT();
              struct.communityInfos = new ArrayList<CommunityInfo>(list.size);
              for (int i = 0; i < list.size; ++i)
              {
                CommunityInfo elem;
                elem = new CommunityInfo();
                elem.a(iprot);
                struct.communityInfos.add(elem);
              }
              iprot.bbU();
            }
          } else { 
            TProtocolUtil.a(iprot, schemeField.hbJ);
          }
          break;
        default:
          TProtocolUtil.a(iprot, schemeField.hbJ);
      }
      iprot.bbQ();
    }
    iprot.bbO();

    struct.validate();
  }

  /**
   * Same steps as a(TProtocol, TBase).
   */
  private static void write(TProtocol oprot, SyncFriendsResponse struct) throws TException {
    struct.validate();

    oprot.a(SyncFriendsResponse.STRUCT_DESC);
    if (struct.updating != null) {
      if (struct.isSetUpdating()) {
        oprot.a(SyncFriendsResponse.UPDATING_FIELD_DESC);
        {
          oprot.a(new TList((byte) 12, struct.updating.size()));
          for (FriendInfo elem : struct.updating)
          {
            elem.b(oprot);
          }
          oprot.bbJ();
        }
        oprot.bbG();
      }
    }
    if (struct.leaving != null) {
      if (struct.isSetLeaving()) {
        oprot.a(SyncFriendsResponse.LEAVING_FIELD_DESC);
        {
          oprot.a(new TList((byte) 8, struct.leaving.size()));
          for (int elem : struct.leaving)
          {
            oprot.qT(elem);
          }
          oprot.bbJ();
        }
        oprot.bbG();
      }
    }
    if (struct.resp != null) {
      if (struct.isSetResp()) {
        oprot.a(SyncFriendsResponse.RESP_FIELD_DESC);
        struct.resp.b(oprot);
        oprot.bbG();
      }
    }
    if (struct.communityInfos != null) {
      if (struct.isSetCommunityInfos()) {
        oprot.a(SyncFriendsResponse.COMMUNITY_INFOS_FIELD_DESC);
        {
          oprot.a(new TList((byte) 12, struct.communityInfos.size()));
          for (CommunityInfo elem : struct.communityInfos)
          {
            elem.b(oprot);
          }
          oprot.bbJ();
        }
        oprot.bbG();
      }
    }
    oprot.bbH();
    oprot.bbF();
  }

  /**
   * Reads fields until one of type 0 arrives. A known id whose wire type differs from the declared
   * one goes to TProtocolUtil.a with that type, as unknown ids do; the struct field is not
   * assigned in either case.
   */
  @Override
  public final void b(TProtocol iprot, TBase base) throws TException {
    SyncFriendsResponse struct = (SyncFriendsResponse) base;
    TField schemeField;
    iprot.bbN();
    while (true)
    {
      schemeField = iprot.bbP();
      if (schemeField.hbJ == 0) { 
        break;
      }
      switch (schemeField.hcH) {
        case 1: // UPDATING
          if (schemeField.hbJ == 15) {
            {
              TList list = iprot.bbT();
              // A fresh list replaces any earlier one, so if an id repeats, only its last
              // occurrence remains. A negative size from the wire makes the ArrayList constructor
              // throw IllegalArgumentException.
              struct.updating = new ArrayList<FriendInfo>(list.size);
              for (int i = 0; i < list.size; ++i)
              {
                FriendInfo elem;
                elem = new FriendInfo();
                elem.a(iprot);
                struct.updating.add(elem);
              }
              iprot.bbU();
            }
          } else { 
            TProtocolUtil.a(iprot, schemeField.hbJ);
          }
          break;
        case 2: // LEAVING
          if (schemeField.hbJ == 15) {
            {
              TList list = iprot.bbT();
              struct.leaving = new ArrayList<Integer>(list.size);
              for (int i = 0; i < list.size; ++i)
              {
                int elem;
                elem = iprot.bbZ();
                struct.leaving.add(elem);
              }
              iprot.bbU();
            }
          } else { 
            TProtocolUtil.a(iprot, schemeField.hbJ);
          }
          break;
        case 3: // RESP
          if (schemeField.hbJ == 12) {
            struct.resp = new XMABaseResponse();
            struct.resp.a(iprot);
          } else { 
            TProtocolUtil.a(iprot, schemeField.hbJ);
          }
          break;
        case 4: // COMMUNITY_INFOS
          if (schemeField.hbJ == 15) {
            {
              TList list = iprot.bbT();
              struct.communityInfos = new ArrayList<CommunityInfo>(list.size);
              for (int i = 0; i < list.size; ++i)
              {
                CommunityInfo elem;
                elem = new CommunityInfo();
                elem.a(iprot);
                struct.communityInfos.add(elem);
              }
              iprot.bbU();
            }
          } else { 
            TProtocolUtil.a(iprot, schemeField.hbJ);
          }
          break;
        default:
          TProtocolUtil.a(iprot, schemeField.hbJ);
      }
      iprot.bbQ();
    }
    iprot.bbO();

    // Runs only after the whole struct has been read, so the nested resp is checked once it is
    // complete.
    struct.validate();
  }

  /**
   * Validates before anything is written, so a failing resp leaves the output untouched.
   */
  @Override
  public final void a(TProtocol oprot, TBase base) throws TException {
    SyncFriendsResponse struct = (SyncFriendsResponse) base;
    struct.validate();

    oprot.a(SyncFriendsResponse.STRUCT_DESC);
    // Null fields are left out entirely. An empty list is still written with size 0, so the reader
    // sees it as set.
    if (struct.updating != null) {
      if (struct.isSetUpdating()) {
        oprot.a(SyncFriendsResponse.UPDATING_FIELD_DESC);
        {
          // Element type 12 here, and 8 for leaving, must match the list element types declared in
          // the metadata of SyncFriendsResponse.
          oprot.a(new TList((byte) 12, struct.updating.size()));
          for (FriendInfo elem : struct.updating)
          {
            elem.b(oprot);
          }
          oprot.bbJ();
        }
        oprot.bbG();
      }
    }
    if (struct.leaving != null) {
      if (struct.isSetLeaving()) {
        oprot.a(SyncFriendsResponse.LEAVING_FIELD_DESC);
        {
          oprot.a(new TList((byte) 8, struct.leaving.size()));
          for (int elem : struct.leaving)
          {
            oprot.qT(elem);
          }
          oprot.bbJ();
        }
        oprot.bbG();
      }
    }
    if (struct.resp != null) {
      if (struct.isSetResp()) {
        oprot.a(SyncFriendsResponse.RESP_FIELD_DESC);
        struct.resp.b(oprot);
        oprot.bbG();
      }
    }
    if (struct.communityInfos != null) {
      if (struct.isSetCommunityInfos()) {
        oprot.a(SyncFriendsResponse.COMMUNITY_INFOS_FIELD_DESC);
        {
          oprot.a(new TList((byte) 12, struct.communityInfos.size()));
          for (CommunityInfo elem : struct.communityInfos)
          {
            elem.b(oprot);
          }
          oprot.bbJ();
        }
        oprot.bbG();
      }
    }
    oprot.bbH();
    oprot.bbF();
  }

}
