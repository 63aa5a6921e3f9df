/*
 * Encodes a CommunityInfo for Thrift's tuple protocol, where no field ids or types go on the wire.
 * communityId comes first, then a 5-bit mask naming which optional fields follow, then those
 * values in id order. Reading mirrors this step for step, so both sides must agree on field order
 * and count.
 */
package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

import java.util.BitSet;

class CommunityInfo$CommunityInfoTupleScheme extends TupleScheme
{
  private static void writeStruct(TProtocol prot, CommunityInfo struct)
    throws TException
  {
    TTupleProtocol oprot = (TTupleProtocol)prot;
    oprot.writeI32(struct.communityId);
    // Bit i stands for the i-th optional field: 0 name, 1 memberNum, 2 logoHead, 3 role, 4 pageId.
    // For example, only name and role set gives bits 0 and 3.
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
    oprot.writeBitSet(optionals, 5);
    if (struct.isNameSet()) {
      oprot.writeString(struct.name);
    }
    if (struct.isMemberNumSet()) {
      oprot.writeI32(struct.memberNum);
    }
    if (struct.isLogoHeadSet()) {
      oprot.writeString(struct.logoHead);
    }
    if (struct.isRoleSet()) {
      oprot.writeI32(struct.role);
    }
    if (struct.isPageIdSet())
      oprot.writeI32(struct.pageId);
  }

  private static void readStruct(TProtocol prot, CommunityInfo struct)
    throws TException
  {
    TTupleProtocol iprot = (TTupleProtocol)prot;
    // With no presence marker on the wire, communityId is always read and marked set, matching the
    // unconditional write.
    struct.communityId = iprot.readI32();
    struct.setCommunityIdIsSet(true);
    // The width must match the 5 bits written, or every value after the mask is read from the
    // wrong offset.
    BitSet incoming = iprot.readBitSet(5);
    if (incoming.get(0)) {
      struct.name = iprot.readString();
    }
    if (incoming.get(1)) {
      struct.memberNum = iprot.readI32();
      struct.setMemberNumIsSet(true);
    }
    if (incoming.get(2)) {
      struct.logoHead = iprot.readString();
    }
    if (incoming.get(3)) {
      struct.role = iprot.readI32();
      struct.setRoleIsSet(true);
    }
    if (incoming.get(4)) {
      struct.pageId = iprot.readI32();
      struct.setPageIdIsSet(true);
    }
  }

  @Override
  public final void write(TProtocol prot, TBase base)
    throws TException
  {
    writeStruct(prot, (CommunityInfo)base);
  }

  @Override
  public final void read(TProtocol prot, TBase base)
    throws TException
  {
    readStruct(prot, (CommunityInfo)base);
  }
}
