package com.meltavex.xma;

import com.meltavex.xma.thrift.scheme.IScheme;
import com.meltavex.xma.thrift.scheme.SchemeFactory;

class CommunityInfo$CommunityInfoTupleSchemeFactory
  implements SchemeFactory
{
  private static CommunityInfo$CommunityInfoTupleScheme newScheme()
  {
    return new CommunityInfo$CommunityInfoTupleScheme();
  }

  /**
   * Builds a new scheme on every call; the scheme holds no state.
   */
  @Override
  public final IScheme aXR()
  {
    return new CommunityInfo$CommunityInfoTupleScheme();
  }
}
