/*
 * Holds one participant cell's data. A userId of 0 marks a placeholder that HeadAdapter adds to
 * fill the grid to six cells.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

class LbsGroupActivityDetailFragment$AdapterItem {
    private LbsGroupActivityDetailFragment fragment;
    String headUrl;
    long userId;
    String userName;

    public LbsGroupActivityDetailFragment$AdapterItem(LbsGroupActivityDetailFragment fragment, long userId, String headUrl, String userName) {
        this.userId = userId;
        this.headUrl = headUrl;
        this.userName = userName;
    }
}
