/*
 * Supplies tuple-scheme codecs for SyncFriendsResponse. The struct registers one instance under
 * TupleScheme.class and gets a new, stateless scheme from getScheme() on every read and write.
 */
package com.meltavex.xma;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class SyncFriendsResponse$SyncFriendsResponseTupleSchemeFactory implements SchemeFactory {
  private SyncFriendsResponse$SyncFriendsResponseTupleSchemeFactory() {}

  SyncFriendsResponse$SyncFriendsResponseTupleSchemeFactory(byte ignored) {
    this();
  }

  private static SyncFriendsResponse$SyncFriendsResponseTupleScheme createScheme() {
    return new SyncFriendsResponse$SyncFriendsResponseTupleScheme((byte) 0);
  }

  @Override
  public final IScheme getScheme() {
    return new SyncFriendsResponse$SyncFriendsResponseTupleScheme((byte) 0);
  }
}
