/*
 * Supplies the standard-protocol codec for CommunityInfo; getScheme builds a new stateless scheme
 * on each call for CommunityInfo.read and write to use.
 */
package com.meltavex.xma;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class CommunityInfo$CommunityInfoStandardSchemeFactory
  implements SchemeFactory
{
  private static CommunityInfo$CommunityInfoStandardScheme newScheme()
  {
    return new CommunityInfo$CommunityInfoStandardScheme();
  }

  @Override
  public final IScheme getScheme()
  {
    return new CommunityInfo$CommunityInfoStandardScheme();
  }
}
