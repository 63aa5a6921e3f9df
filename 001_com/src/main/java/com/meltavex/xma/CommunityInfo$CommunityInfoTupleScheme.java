package com.meltavex.xma;

import com.meltavex.xma.thrift.TBase;
import com.meltavex.xma.thrift.TException;
import com.meltavex.xma.thrift.protocol.TProtocol;
import com.meltavex.xma.thrift.protocol.TTupleProtocol;
import com.meltavex.xma.thrift.scheme.TupleScheme;

import java.util.BitSet;

/**
 * Untagged form: communityId first, then a five-bit presence mask, then the present optional
 * values in mask order. No ids are written, so reader and writer must keep the same order and bit
 * positions.
 */
class CommunityInfo$CommunityInfoTupleScheme extends TupleScheme
{
  private static void writeStruct(TProtocol prot, CommunityInfo struct)
    throws TException
  {
    TTupleProtocol oprot = (TTupleProtocol)prot;
    oprot.qT(struct.communityId);
    BitSet optionals = new BitSet();
    if (struct.isNameSet()) {
      optionals.set(0);
    }
    if (struct.isMemberNumSet()) {
      optionals.set(1);
    }
    if (struct.isLogoHeadSet()) {
      optionals.set(2);
    }
    if (struct.isRoleSet()) {
      optionals.set(3);
    }
    if (struct.isPageIdSet()) {
      optionals.set(4);
    }
    // Example: with name and role set, bits 0 and 3 are on, giving a mask value of 1 + 8 = 9.
    oprot.a(optionals, 5);
    if (struct.isNameSet()) {
      oprot.writeString(struct.name);
    }
    if (struct.isMemberNumSet()) {
      oprot.qT(struct.memberNum);
    }
    if (struct.isLogoHeadSet()) {
      oprot.writeString(struct.logoHead);
    }
    if (struct.isRoleSet()) {
      oprot.qT(struct.role);
    }
    if (struct.isPageIdSet())
      oprot.qT(struct.pageId);
  }

  private static void readStruct(TProtocol prot, CommunityInfo struct)
    throws TException
  {
    TTupleProtocol iprot = (TTupleProtocol)prot;
    // This form always carries communityId, so it is marked set without a check.
    struct.communityId = iprot.bbZ();
    struct.setCommunityIdIsSet(true);
    BitSet incoming = iprot.rc(5);
    if (incoming.get(0)) {
      struct.name = iprot.readString();
    }
    if (incoming.get(1)) {
      struct.memberNum = iprot.bbZ();
      struct.setMemberNumIsSet(true);
    }
    if (incoming.get(2)) {
      struct.logoHead = iprot.readString();
    }
    if (incoming.get(3)) {
      struct.role = iprot.bbZ();
      struct.setRoleIsSet(true);
    }
    if (incoming.get(4)) {
      struct.pageId = iprot.bbZ();
      struct.setPageIdIsSet(true);
    }
  }

  @Override
  public final void a(TProtocol prot, TBase base)
    throws TException
  {
    writeStruct(prot, (CommunityInfo)base);
  }

  @Override
  public final void b(TProtocol prot, TBase base)
    throws TException
  {
    readStruct(prot, (CommunityInfo)base);
  }
}
