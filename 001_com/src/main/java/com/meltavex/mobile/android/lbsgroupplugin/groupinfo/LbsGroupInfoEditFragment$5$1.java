/*
 * Posted by refreshPhotos in $5 to give the adapter, on the UI thread, the rebuilt list without
 * the finished request's placeholders.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import java.util.List;

class LbsGroupInfoEditFragment$5$1 implements Runnable {
    private LbsGroupInfoEditFragment$5 owner;
    private List list;

    LbsGroupInfoEditFragment$5$1(LbsGroupInfoEditFragment$5 owner2, List list2) {
        owner = owner2;
        list = list2;
    }

    @Override
    public void run() {
        owner.fragment.coverPhotoAdapter.setData(list);
    }
}
