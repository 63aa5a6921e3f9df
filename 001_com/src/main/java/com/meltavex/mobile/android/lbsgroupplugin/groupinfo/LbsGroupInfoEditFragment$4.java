/*
 * Posted by loadHeadImage to draw the group head from groupInfo.groupHeadUrl. Nothing happens when
 * the URL is empty or the image view is missing. One resource id serves as both the stub and the
 * failure image.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.text.TextUtils;

import com.meltavex.mobile.android.img.recycling.LoadOptions;

class LbsGroupInfoEditFragment$4 implements Runnable {
    private LbsGroupInfoEditFragment fragment;

    LbsGroupInfoEditFragment$4(LbsGroupInfoEditFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(fragment.groupInfo.groupHeadUrl) && fragment.mGroupHeadImg != null) {
            LoadOptions options = new LoadOptions();
            options.imageOnFail = 2131231858;
            options.stubImage = 2131231858;
            fragment.mGroupHeadImg.loadImage(fragment.groupInfo.groupHeadUrl, options, null);
        }
    }
}
