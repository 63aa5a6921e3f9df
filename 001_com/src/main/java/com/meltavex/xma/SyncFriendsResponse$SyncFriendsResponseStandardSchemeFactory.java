/*
 * Supplies standard-scheme codecs for SyncFriendsResponse. The struct registers one instance under
 * StandardScheme.class and asks it for a new scheme object on every read and write.
 */
package com.meltavex.xma;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class SyncFriendsResponse$SyncFriendsResponseStandardSchemeFactory implements SchemeFactory {
  private SyncFriendsResponse$SyncFriendsResponseStandardSchemeFactory() {}

  SyncFriendsResponse$SyncFriendsResponseStandardSchemeFactory(byte ignored) {
    this();
  }

  private static SyncFriendsResponse$SyncFriendsResponseStandardScheme createScheme() {
    return new SyncFriendsResponse$SyncFriendsResponseStandardScheme((byte) 0);
  }

  @Override
  public final IScheme getScheme() {
    return new SyncFriendsResponse$SyncFriendsResponseStandardScheme((byte) 0);
  }
}
