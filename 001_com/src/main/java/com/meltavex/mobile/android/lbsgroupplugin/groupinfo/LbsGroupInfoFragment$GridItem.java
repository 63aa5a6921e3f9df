/*
 * Holds one grid entry: the image URL and the view type that GridAdapter returns from
 * getItemViewType, both set in the constructor.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

public class LbsGroupInfoFragment$GridItem
{
    private static int imageType;
    private static int defaultType;
    public int viewType;
    public String url;
    
    static {
        LbsGroupInfoFragment$GridItem.defaultType = 1;
    }
    
    public LbsGroupInfoFragment$GridItem(final int viewType, final String url) {
        this.viewType = 0;
        this.viewType = viewType;
        this.url = url;
    }
}
