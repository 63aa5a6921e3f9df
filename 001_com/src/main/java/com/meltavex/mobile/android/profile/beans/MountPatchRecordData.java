package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 一条座驾碎片获得记录: 碎片、数量、来源与时间
 */
public class MountPatchRecordData implements Serializable {
    public String chipName;
    public int count;
    public String source;
    public String createTime;
}
