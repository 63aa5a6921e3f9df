/*
 * Posted by $8 to give the adapter, on the UI thread, the cover list without the deleted photo.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import java.util.List;

class LbsGroupInfoEditFragment$8$1 implements Runnable {
    private LbsGroupInfoEditFragment$8 owner;
    private List list;

    LbsGroupInfoEditFragment$8$1(LbsGroupInfoEditFragment$8 owner2, List list2) {
        owner = owner2;
        list = list2;
    }

    @Override
    public void run() {
        owner.fragment.coverPhotoAdapter.setData(list);
    }
}
