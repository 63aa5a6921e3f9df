/*
 * Handles the reply to a single cover photo upload. On success it marks covers changed, lowers the
 * pick allowance and parses the returned photo. It then posts a copy of the cover list with that
 * photo in place of the first item. A network error shows a toast, and the progress bar is
 * dismissed whatever the outcome.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import com.meltavex.mobile.android.lbsgroup.model.GroupCovPhotoModel;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.List;

class LbsGroupInfoEditFragment$2 implements QueueCommend.OnResponseListener {
    final LbsGroupInfoEditFragment fragment;

    LbsGroupInfoEditFragment$2(LbsGroupInfoEditFragment lbsGroupInfoEditFragment) {
        this.fragment = lbsGroupInfoEditFragment;
    }

    @Override
    public final void onResponse(BaseRequest request, JsonValue response, BaseRequestModel<?> arg2) {
        if (response instanceof JsonObject) {
            JsonObject json = (JsonObject) response;
            if (Methods.noError(request, json)) {
                this.fragment.coverChanged = true;
                this.fragment.maxNum--;
                GroupCovPhotoModel model = new GroupCovPhotoModel();
                model.parseJson(json);
                List<GroupCovPhotoModel> models = this.fragment.getCoverPhotoList();
                // Index 0 is overwritten, so the size is unchanged. $5 puts a single upload's
                // placeholder there and leaves it in place on success, e.g. [placeholder, A, add]
                // becomes [new, A, add].
                models.remove(0);
                models.add(0, model);
                this.fragment.runOnUiThread(new LbsGroupInfoEditFragment$2$1(this, models));
            } else if (Methods.isNetworkError(json)) {
                Methods.showToast(this.fragment.activity.getResources().getString(2131756360), false);
            }
        }
        this.fragment.runOnUiThread(new LbsGroupInfoEditFragment$2$2(this));
    }
}
