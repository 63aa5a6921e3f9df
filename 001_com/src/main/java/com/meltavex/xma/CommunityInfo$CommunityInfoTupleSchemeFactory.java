/*
 * Supplies the tuple-protocol codec for CommunityInfo, returning a new stateless scheme from each
 * getScheme call for CommunityInfo.read and write.
 */
package com.meltavex.xma;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class CommunityInfo$CommunityInfoTupleSchemeFactory
  implements SchemeFactory
{
  private static CommunityInfo$CommunityInfoTupleScheme newScheme()
  {
    return new CommunityInfo$CommunityInfoTupleScheme();
  }

  @Override
  public final IScheme getScheme()
  {
    return new CommunityInfo$CommunityInfoTupleScheme();
  }
}
