/*
 * Reads and writes a CommunityInfo as tagged fields for Thrift's standard protocols. Reading loops
 * over field headers until the stop marker. It stores each known id whose wire type matches and
 * skips everything else, then requires that communityId arrived. Writing always emits communityId,
 * emits each other field only when its presence test passes, and ends with a stop marker.
 */
package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.scheme.StandardScheme;

class CommunityInfo$CommunityInfoStandardScheme extends StandardScheme
{
  /**
   * Fills the given struct in place, so fields absent from the input keep the value and set bit
   * the struct already had; readObject clears the bits before calling in.
   */
  private void readStruct(TProtocol iprot, CommunityInfo struct)
    throws TException
  {
    iprot.readStructBegin();
    while (true) {
      TField schemeField = iprot.readFieldBegin();
      // Type 0 is Thrift's STOP marker, which ends the field list.
      if (schemeField.type == 0) {
        break;
      }
      switch (schemeField.id) {
      case 1:
        // A field must match on both id and wire type (8 is a 32-bit int, 11 a string); a field
        // sent with another type is skipped rather than failing the read.
        if (schemeField.type == 8) {
          struct.communityId = iprot.readI32();
          struct.setCommunityIdIsSet(true);
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 2:
        if (schemeField.type == 11) {
          // String fields have no set bit; being non-null is what marks them present.
          struct.name = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 3:
        if (schemeField.type == 8) {
          struct.memberNum = iprot.readI32();
          struct.setMemberNumIsSet(true);
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 4:
        if (schemeField.type == 11) {
          struct.logoHead = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 5:
        if (schemeField.type == 8) {
          struct.role = iprot.readI32();
          struct.setRoleIsSet(true);
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 6:
        if (schemeField.type == 8) {
          struct.pageId = iprot.readI32();
          struct.setPageIdIsSet(true);
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      // Unknown ids, such as 7, are consumed whole by TProtocolUtil.skip, including any nested
      // structs or containers, so the next header lines up.
      default:
        TProtocolUtil.skip(iprot, schemeField.type);
      }

      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Only communityId is enforced, and only after the whole struct has been consumed.
    if (!struct.isCommunityIdSet()) {
      throw new TProtocolException("Required field 'communityId' was not found in serialized data! Struct: " + toString());
    }

    CommunityInfo.validate();
  }

  private static void writeStruct(TProtocol oprot, CommunityInfo struct)
    throws TException
  {
    CommunityInfo.validate();

    oprot.writeStructBegin(CommunityInfo.STRUCT_DESC);
    oprot.writeFieldBegin(CommunityInfo.COMMUNITY_ID_FIELD_DESC);
    // Written even when its set bit is clear, so a never-assigned struct goes out with id 0.
    oprot.writeI32(struct.communityId);
    oprot.writeFieldEnd();
    // For strings the null check and the set test are the same condition; null strings are left
    // off the wire entirely.
    if ((struct.name != null) && 
      (struct.isNameSet())) {
      oprot.writeFieldBegin(CommunityInfo.NAME_FIELD_DESC);
      oprot.writeString(struct.name);
      oprot.writeFieldEnd();
    }
    if (struct.isMemberNumSet()) {
      oprot.writeFieldBegin(CommunityInfo.MEMBER_NUM_FIELD_DESC);
      oprot.writeI32(struct.memberNum);
      oprot.writeFieldEnd();
    }
    if ((struct.logoHead != null) && 
      (struct.isLogoHeadSet())) {
      oprot.writeFieldBegin(CommunityInfo.LOGO_HEAD_FIELD_DESC);
      oprot.writeString(struct.logoHead);
      oprot.writeFieldEnd();
    }
    if (struct.isRoleSet()) {
      oprot.writeFieldBegin(CommunityInfo.ROLE_FIELD_DESC);
      oprot.writeI32(struct.role);
      oprot.writeFieldEnd();
    }
    if (struct.isPageIdSet()) {
      oprot.writeFieldBegin(CommunityInfo.PAGE_ID_FIELD_DESC);
      oprot.writeI32(struct.pageId);
      oprot.writeFieldEnd();
    }
    // This stop field is what ends the reader's loop on the other side.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public final void write(TProtocol oprot, TBase base)
    throws TException
  {
    writeStruct(oprot, (CommunityInfo)base);
  }

  @Override
  public final void read(TProtocol iprot, TBase base)
    throws TException
  {
    readStruct(iprot, (CommunityInfo)base);
  }
}
