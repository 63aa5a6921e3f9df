package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 车队派对记录一页: 本月场次、本月星光、是否还有下一页与记录
 */
public class CarPartyRecordDataBean implements Serializable {
    public long monthCreateCount;
    public long monthFleetStar;
    public boolean hasMore;
    public List<CarPartyRecordData> list;
}
