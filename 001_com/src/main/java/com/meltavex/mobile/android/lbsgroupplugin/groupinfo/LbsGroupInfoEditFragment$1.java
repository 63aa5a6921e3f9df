/*
 * Refreshes the edit page when the profile refresh broadcast arrives. An intent whose extras hold
 * a list under "new_cover_photos" puts those photos at the front of the cover adapter's data and
 * lowers maxNum by their count. An intent without extras, or without that list, fetches the whole
 * profile again.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.lbsgroup.model.GroupCovPhotoModel;

import java.util.ArrayList;
import java.util.Collections;

class LbsGroupInfoEditFragment$1 extends BroadcastReceiver {
    private LbsGroupInfoEditFragment fragment;

    LbsGroupInfoEditFragment$1(LbsGroupInfoEditFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Any non-null intent marks covers as changed, so leaving without text edits still
            // reports RESULT_OK.
            fragment.coverChanged = true;
            if (intent.getExtras() != null) {
                ArrayList<GroupCovPhotoModel> morePhotos = (ArrayList<GroupCovPhotoModel>) intent
                        .getSerializableExtra("new_cover_photos");
                if (morePhotos == null) {
                    fragment.fetchGroupProfile();
                    return;
                }
                int i = morePhotos.size();
                fragment.maxNum -= i;
                Collections.reverse(morePhotos);
                fragment.coverPhotoAdapter.getData().addAll(0, morePhotos);
                fragment.coverPhotoAdapter.notifyDataSetChanged();
                return;
            }
            fragment.fetchGroupProfile();
        }
    }
}
