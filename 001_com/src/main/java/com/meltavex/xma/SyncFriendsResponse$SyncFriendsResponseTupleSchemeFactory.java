package com.meltavex.xma;

import com.meltavex.xma.thrift.scheme.IScheme;
import com.meltavex.xma.thrift.scheme.SchemeFactory;

/**
 * Returns a new tuple scheme on every aXR call; the byte argument only selects this constructor.
 */
class SyncFriendsResponse$SyncFriendsResponseTupleSchemeFactory implements SchemeFactory {
  private SyncFriendsResponse$SyncFriendsResponseTupleSchemeFactory() {}

  SyncFriendsResponse$SyncFriendsResponseTupleSchemeFactory(byte ignored) {
    this();
  }

  private static SyncFriendsResponse$SyncFriendsResponseTupleScheme createScheme() {
    return new SyncFriendsResponse$SyncFriendsResponseTupleScheme((byte) 0);
  }

  @Override
  public final IScheme aXR() {
    return new SyncFriendsResponse$SyncFriendsResponseTupleScheme((byte) 0);
  }
}
