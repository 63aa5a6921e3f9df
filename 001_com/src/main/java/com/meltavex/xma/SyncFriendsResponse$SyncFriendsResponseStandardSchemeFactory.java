package com.meltavex.xma;

import com.meltavex.xma.thrift.scheme.IScheme;
import com.meltavex.xma.thrift.scheme.SchemeFactory;

/**
 * Returns a new standard scheme on every aXR call; the byte argument only selects this
 * constructor.
 */
class SyncFriendsResponse$SyncFriendsResponseStandardSchemeFactory implements SchemeFactory {
  private SyncFriendsResponse$SyncFriendsResponseStandardSchemeFactory() {}

  SyncFriendsResponse$SyncFriendsResponseStandardSchemeFactory(byte ignored) {
    this();
  }

  private static SyncFriendsResponse$SyncFriendsResponseStandardScheme createScheme() {
    return new SyncFriendsResponse$SyncFriendsResponseStandardScheme((byte) 0);
  }

  @Override
  public final IScheme aXR() {
    return new SyncFriendsResponse$SyncFriendsResponseStandardScheme((byte) 0);
  }
}
