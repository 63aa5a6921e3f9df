package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 碎片记录一页: 获得记录或兑换记录
 */
public class MountPatchRecordDataBean implements Serializable {
    public List<MountPatchRecordData> gainList;
    public List<MountPatchExchangeRecordData> exchangeList;
}
