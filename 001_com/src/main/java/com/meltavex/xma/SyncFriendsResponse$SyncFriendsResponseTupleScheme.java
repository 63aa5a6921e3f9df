/*
 * Encodes and decodes SyncFriendsResponse in Thrift's tuple form, which has no field headers and
 * no stop marker. write first emits a four-bit mask saying which fields are non-null, then only
 * those fields, in the fixed order updating, leaving, resp, communityInfos. read takes the mask
 * and reads the fields back in that same order. Because nothing on the wire names a field, both
 * sides must keep this exact order and bit assignment. The protocol passed in must be a
 * TTupleProtocol, or the cast throws ClassCastException.
 */
package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

import java.util.ArrayList;
import java.util.BitSet;

class SyncFriendsResponse$SyncFriendsResponseTupleScheme extends TupleScheme {

  private SyncFriendsResponse$SyncFriendsResponseTupleScheme() {}

  SyncFriendsResponse$SyncFriendsResponseTupleScheme(byte ignored) {
    this();
  }

  /**
   * Takes the struct already typed; the steps are the same as in the public read(TProtocol, TBase)
   * further down.
   */
  private static void read(TProtocol prot, SyncFriendsResponse struct) throws TException {
    TTupleProtocol iprot = (TTupleProtocol) prot;
    BitSet incoming = iprot.readBitSet(4);
    if (incoming.get(0)) {
      {
        TList list = new TList((byte) 12, iprot.readI32());
        struct.updating = new ArrayList<FriendInfo>(list.size);
        for (int i = 0; i < list.size; ++i)
        {
          FriendInfo elem;
          elem = new FriendInfo();
          elem.read(iprot);
          struct.updating.add(elem);
        }
      }
    }
    if (incoming.get(1)) {
      {
        TList list = new TList((byte) 8, iprot.readI32());
        struct.leaving = new ArrayList<Integer>(list.size);
        for (int i = 0; i < list.size; ++i)
        {
          int elem;
          elem = iprot.readI32();
          struct.leaving.add(elem);
        }
      }
    }
    if (incoming.get(2)) {
      struct.resp = new XMABaseResponse();
      struct.resp.read(iprot);
    }
    if (incoming.get(3)) {
      {
        TList list = new TList((byte) 12, iprot.readI32());
        struct.communityInfos = new ArrayList<CommunityInfo>(list.size);
        for (int i = 0; i < list.size; ++i)
        {
          CommunityInfo elem;
          elem = new CommunityInfo();
          elem.read(iprot);
          struct.communityInfos.add(elem);
        }
      }
    }
  }

  /**
   * Takes the struct already typed; the steps are the same as in the public write(TProtocol,
   * TBase) further down.
   */
  private static void write(TProtocol prot, SyncFriendsResponse struct) throws TException {
    TTupleProtocol oprot = (TTupleProtocol) prot;
    BitSet optionals = new BitSet();
    if (struct.isSetUpdating()) {
      optionals.set(0);
    }
    if (struct.isSetLeaving()) {
      optionals.set(1);
    }
    if (struct.isSetResp()) {
      optionals.set(2);
    }
    if (struct.isSetCommunityInfos()) {
      optionals.set(3);
    }
    oprot.writeBitSet(optionals, 4);
    if (struct.isSetUpdating()) {
      {
        oprot.writeI32(struct.updating.size());
        for (FriendInfo elem : struct.updating)
        {
          elem.write(oprot);
        }
      }
    }
    if (struct.isSetLeaving()) {
      {
        oprot.writeI32(struct.leaving.size());
        for (int elem : struct.leaving)
        {
          oprot.writeI32(elem);
        }
      }
    }
    if (struct.isSetResp()) {
      struct.resp.write(oprot);
    }
    if (struct.isSetCommunityInfos()) {
      {
        oprot.writeI32(struct.communityInfos.size());
        for (CommunityInfo elem : struct.communityInfos)
        {
          elem.write(oprot);
        }
      }
    }
  }

  @Override
  public final void write(TProtocol prot, TBase base) throws TException {
    SyncFriendsResponse struct = (SyncFriendsResponse) base;
    TTupleProtocol oprot = (TTupleProtocol) prot;
    // Bit i marks the i-th field: 0 updating, 1 leaving, 2 resp, 3 communityInfos. Example: with
    // updating and resp non-null and the other two null, bits 0 and 2 are set, and only those two
    // values follow the mask.
    BitSet optionals = new BitSet();
    if (struct.isSetUpdating()) {
      optionals.set(0);
    }
    if (struct.isSetLeaving()) {
      optionals.set(1);
    }
    if (struct.isSetResp()) {
      optionals.set(2);
    }
    if (struct.isSetCommunityInfos()) {
      optionals.set(3);
    }
    oprot.writeBitSet(optionals, 4);
    if (struct.isSetUpdating()) {
      {
        // The size is written as a bare i32, followed by the elements with no list header. The
        // reader relies on this count alone to know how many FriendInfo values follow.
        oprot.writeI32(struct.updating.size());
        for (FriendInfo elem : struct.updating)
        {
          elem.write(oprot);
        }
      }
    }
    if (struct.isSetLeaving()) {
      {
        oprot.writeI32(struct.leaving.size());
        for (int elem : struct.leaving)
        {
          oprot.writeI32(elem);
        }
      }
    }
    if (struct.isSetResp()) {
      // The nested struct writes itself through the same tuple protocol.
      struct.resp.write(oprot);
    }
    if (struct.isSetCommunityInfos()) {
      {
        oprot.writeI32(struct.communityInfos.size());
        for (CommunityInfo elem : struct.communityInfos)
        {
          elem.write(oprot);
        }
      }
    }
  }

  @Override
  public final void read(TProtocol prot, TBase base) throws TException {
    SyncFriendsResponse struct = (SyncFriendsResponse) base;
    TTupleProtocol iprot = (TTupleProtocol) prot;
    // Reads the four presence bits that write produced. A clear bit leaves its field untouched, so
    // fields that were not sent keep whatever value the struct already held.
    BitSet incoming = iprot.readBitSet(4);
    if (incoming.get(0)) {
      {
        // The element type is fixed here in the code rather than read from the wire, and only the
        // count comes in. A negative count makes the ArrayList constructor throw
        // IllegalArgumentException.
        TList list = new TList((byte) 12, iprot.readI32());
        struct.updating = new ArrayList<FriendInfo>(list.size);
        for (int i = 0; i < list.size; ++i)
        {
          FriendInfo elem;
          elem = new FriendInfo();
          elem.read(iprot);
          struct.updating.add(elem);
        }
      }
    }
    if (incoming.get(1)) {
      {
        TList list = new TList((byte) 8, iprot.readI32());
        struct.leaving = new ArrayList<Integer>(list.size);
        for (int i = 0; i < list.size; ++i)
        {
          int elem;
          elem = iprot.readI32();
          struct.leaving.add(elem);
        }
      }
    }
    if (incoming.get(2)) {
      struct.resp = new XMABaseResponse();
      struct.resp.read(iprot);
    }
    if (incoming.get(3)) {
      {
        TList list = new TList((byte) 12, iprot.readI32());
        struct.communityInfos = new ArrayList<CommunityInfo>(list.size);
        for (int i = 0; i < list.size; ++i)
        {
          CommunityInfo elem;
          elem = new CommunityInfo();
          elem.read(iprot);
          struct.communityInfos.add(elem);
        }
      }
    }
  }
}
