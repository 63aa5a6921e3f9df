/*
 * Holds one grid cell's view type and image URL; GridAdapter creates these with type 0 and reads
 * both fields.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

public class LbsGroupInfoFragment$GridItem {
    private static int sCount;
    private static int sDefaultKind = 1;
    public int type;
    public String url;

    public LbsGroupInfoFragment$GridItem(int type, String url) {
        this.type = 0;
        this.type = type;
        this.url = url;
    }
}
