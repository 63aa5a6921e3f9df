/*
 * Handles the reply to deleting the cover photo at a grid position. When Methods.noError passes
 * and result is 1, it marks covers changed, raises maxNum and removes that position from a copy of
 * the cover list. It then appends an add slot if the adapter's last item id is not 0, and posts
 * the list. A network error shows a toast, and the progress bar is dismissed in every case.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import com.meltavex.mobile.android.lbsgroup.model.GroupCovPhotoModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.List;

class LbsGroupInfoEditFragment$8 implements INetResponse {
    final LbsGroupInfoEditFragment fragment;
    /**
     * Position captured when the delete began; the copied list is indexed with it.
     */
    private int index;

    LbsGroupInfoEditFragment$8(LbsGroupInfoEditFragment lbsGroupInfoEditFragment, int i) {
        this.fragment = lbsGroupInfoEditFragment;
        this.index = i;
    }

    @Override
    public void response(INetRequest request, JsonValue response, Throwable arg2) {
        if (response instanceof JsonObject) {
            JsonObject json = (JsonObject) response;
            if (Methods.noError(request, json)) {
                if (((int) json.getNum("result")) == 1) {
                    this.fragment.coverChanged = true;
                    this.fragment.maxNum++;
                    List<GroupCovPhotoModel> models = this.fragment.getCoverPhotoList();
                    models.remove(this.index);
                    if (this.fragment.coverPhotoAdapter.getItemId(this.fragment.coverPhotoAdapter.getCount() - 1) != 0) {
                        models.add(new GroupCovPhotoModel());
                    }
                    this.fragment.runOnUiThread(new LbsGroupInfoEditFragment$8$1(this, models));
                }
            } else if (Methods.isNetworkError(json)) {
                Methods.showToast(this.fragment.activity.getResources().getString(2131756360), false);
            }
        }
        this.fragment.runOnUiThread(new LbsGroupInfoEditFragment$8$2(this));
    }
}
