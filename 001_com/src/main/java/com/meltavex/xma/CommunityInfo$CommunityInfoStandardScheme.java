package com.meltavex.xma;

import com.meltavex.xma.thrift.TBase;
import com.meltavex.xma.thrift.TException;
import com.meltavex.xma.thrift.protocol.TField;
import com.meltavex.xma.thrift.protocol.TProtocol;
import com.meltavex.xma.thrift.protocol.TProtocolException;
import com.meltavex.xma.thrift.protocol.TProtocolUtil;
import com.meltavex.xma.thrift.scheme.StandardScheme;

/**
 * Tagged form: each field is written with its id and type, so optional fields may be absent and
 * fields may arrive in any order.
 */
class CommunityInfo$CommunityInfoStandardScheme extends StandardScheme
{
  private void readStruct(TProtocol iprot, CommunityInfo struct)
    throws TException
  {
    iprot.bbN();
    while (true) {
      TField schemeField = iprot.bbP();
      // A field type of 0 ends the struct.
      if (schemeField.hbJ == 0) {
        break;
      }
      // A known id with an unexpected type is skipped rather than rejected, and so is an unknown
      // id.
      switch (schemeField.hcH) {
      case 1:
        if (schemeField.hbJ == 8) {
          struct.communityId = iprot.bbZ();
          struct.setCommunityIdIsSet(true);
        } else {
          TProtocolUtil.a(iprot, schemeField.hbJ);
        }
        break;
      case 2:
        if (schemeField.hbJ == 11) {
          // No set call is needed here; a non-null string already counts as set.
          struct.name = iprot.readString();
        } else {
          TProtocolUtil.a(iprot, schemeField.hbJ);
        }
        break;
      case 3:
        if (schemeField.hbJ == 8) {
          struct.memberNum = iprot.bbZ();
          struct.setMemberNumIsSet(true);
        } else {
          TProtocolUtil.a(iprot, schemeField.hbJ);
        }
        break;
      case 4:
        if (schemeField.hbJ == 11) {
          struct.logoHead = iprot.readString();
        } else {
          TProtocolUtil.a(iprot, schemeField.hbJ);
        }
        break;
      case 5:
        if (schemeField.hbJ == 8) {
          struct.role = iprot.bbZ();
          struct.setRoleIsSet(true);
        } else {
          TProtocolUtil.a(iprot, schemeField.hbJ);
        }
        break;
      case 6:
        if (schemeField.hbJ == 8) {
          struct.pageId = iprot.bbZ();
          struct.setPageIdIsSet(true);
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

    // communityId is the only field that must appear. If it is missing, the whole read fails after
    // the other fields are consumed.
    if (!struct.isCommunityIdSet()) {
      throw new TProtocolException("Required field 'communityId' was not found in serialized data! Struct: " + toString());
    }

    CommunityInfo.validate();
  }

  private static void writeStruct(TProtocol oprot, CommunityInfo struct)
    throws TException
  {
    CommunityInfo.validate();

    oprot.a(CommunityInfo.STRUCT_DESC);
    oprot.a(CommunityInfo.COMMUNITY_ID_FIELD_DESC);
    // communityId is written every time, even when its bit is clear.
    oprot.qT(struct.communityId);
    oprot.bbG();
    if ((struct.name != null) && 
      (struct.isNameSet())) {
      oprot.a(CommunityInfo.NAME_FIELD_DESC);
      oprot.writeString(struct.name);
      oprot.bbG();
    }
    if (struct.isMemberNumSet()) {
      oprot.a(CommunityInfo.MEMBER_NUM_FIELD_DESC);
      oprot.qT(struct.memberNum);
      oprot.bbG();
    }
    if ((struct.logoHead != null) && 
      (struct.isLogoHeadSet())) {
      oprot.a(CommunityInfo.LOGO_HEAD_FIELD_DESC);
      oprot.writeString(struct.logoHead);
      oprot.bbG();
    }
    if (struct.isRoleSet()) {
      oprot.a(CommunityInfo.ROLE_FIELD_DESC);
      oprot.qT(struct.role);
      oprot.bbG();
    }
    if (struct.isPageIdSet()) {
      oprot.a(CommunityInfo.PAGE_ID_FIELD_DESC);
      oprot.qT(struct.pageId);
      oprot.bbG();
    }
    oprot.bbH();
    oprot.bbF();
  }

  @Override
  public final void a(TProtocol oprot, TBase base)
    throws TException
  {
    writeStruct(oprot, (CommunityInfo)base);
  }

  @Override
  public final void b(TProtocol iprot, TBase base)
    throws TException
  {
    readStruct(iprot, (CommunityInfo)base);
  }
}
