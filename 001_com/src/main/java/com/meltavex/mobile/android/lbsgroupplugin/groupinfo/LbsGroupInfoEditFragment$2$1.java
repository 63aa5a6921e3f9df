/*
 * Posted to the UI thread by $2 to replace the cover adapter's data with the list $2 built from a
 * copy.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import java.util.List;

class LbsGroupInfoEditFragment$2$1 implements Runnable {
    private LbsGroupInfoEditFragment$2 owner;
    private List list;

    LbsGroupInfoEditFragment$2$1(LbsGroupInfoEditFragment$2 owner2, List list2) {
        owner = owner2;
        list = list2;
    }

    @Override
    public void run() {
        owner.fragment.coverPhotoAdapter.setData(list);
    }
}
