package com.meltavex.xma;

import com.meltavex.xma.thrift.scheme.IScheme;
import com.meltavex.xma.thrift.scheme.SchemeFactory;

class CommunityInfo$CommunityInfoStandardSchemeFactory
  implements SchemeFactory
{
  private static CommunityInfo$CommunityInfoStandardScheme newScheme()
  {
    return new CommunityInfo$CommunityInfoStandardScheme();
  }

  /**
   * Builds a new scheme on every call; the scheme holds no state.
   */
  @Override
  public final IScheme aXR()
  {
    return new CommunityInfo$CommunityInfoStandardScheme();
  }
}
