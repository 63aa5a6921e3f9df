/*
 * Mirrors cover uploads in the shared queue as placeholder items in the grid. When a request is
 * added or started, placeholders with photoId -1 go to the front of a copy of the adapter list.
 * They are also recorded in the fragment's pendingPhotosByRequest under that request. On failure,
 * on drop, or on any success other than a recorded single photo, refreshPhotos takes them out,
 * restores the trailing add slot and forgets the request. Every callback is synchronized on this
 * listener, so they run one at a time.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.text.TextUtils;

import com.meltavex.mobile.android.lbsgroup.model.GroupCovPhotoModel;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.GroupCoverSinglePhotoRequestModel;
import com.meltavex.mobile.android.queue.GroupRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LbsGroupInfoEditFragment$5 implements QueueCommend.NewFeedStatusListener {
    final LbsGroupInfoEditFragment fragment;

    LbsGroupInfoEditFragment$5(LbsGroupInfoEditFragment lbsGroupInfoEditFragment) {
        this.fragment = lbsGroupInfoEditFragment;
    }

    private void refreshPhotos(BaseRequestModel request, boolean isError) {
        if (isError) {
            Methods.showToast(this.fragment.activity, 2131756084, false);
        }
        List<GroupCovPhotoModel> list = this.fragment.getCoverPhotoList();
        // Placeholders are matched by mainUrl against this request's recorded paths, so the map
        // entry must still exist at this point.
        this.fragment.removePendingPhotos(list, request);
        // 最后一张是添加按钮的情况
        if (list.size() > this.fragment.maxPhotoCount && list.get(list.size() - 1).photoId == 0) {
            list.remove(list.size() - 1);
        }
        // Below the cap, when empty or with a photo last, an add slot is added again, so the grid
        // never ends without one.
        if (list.size() < this.fragment.maxPhotoCount && (list.size() == 0 || list.get(list.size() - 1).photoId != 0)) {
            list.add(new GroupCovPhotoModel());
        }
        this.fragment.pendingPhotosByRequest.remove(request);
        this.fragment.runOnUiThread(new LbsGroupInfoEditFragment$5$1(this, list));
    }

    /**
     * Only a GroupRequestModel flagged as a cover upload, or a GroupCoverSinglePhotoRequestModel,
     * produces placeholders; anything else, or an empty path string, changes nothing.
     */
    private void addPendingPhotos(BaseRequestModel request) {
        List<GroupCovPhotoModel> uploadingList = new ArrayList();
        if (request instanceof GroupRequestModel) {
            GroupRequestModel model = (GroupRequestModel) request;
            String urls = model.getPhotoPaths();
            if (model.isCoverPhoto() == false) {
                return;
            }
            if (TextUtils.isEmpty(urls) == false) {
                // Paths arrive comma-separated: "a.jpg,b.jpg" yields two placeholders.
                for (String s : urls.split(",")) {
                    GroupCovPhotoModel tempModel = new GroupCovPhotoModel();
                    tempModel.photoId = -1;
                    tempModel.mainUrl = s;
                    uploadingList.add(tempModel);
                }
            }
        } else if (request instanceof GroupCoverSinglePhotoRequestModel) {
            GroupCovPhotoModel tempModel2 = new GroupCovPhotoModel();
            tempModel2.photoId = -1;
            tempModel2.mainUrl = ((GroupCoverSinglePhotoRequestModel) request).imgPath;
            uploadingList.add(tempModel2);
        }
        if (uploadingList.size() > 0) {
            this.fragment.pendingPhotosByRequest.put(request, uploadingList);
            List<GroupCovPhotoModel> list = this.fragment.getCoverPhotoList();
            // Reversed so that the list's last path ends up first after insertion at index 0: [a,
            // b] goes in as b, a.
            Collections.reverse(uploadingList);
            list.addAll(0, uploadingList);
            // Only one item is trimmed. With maxPhotoCount 3, [x, y, add] plus one placeholder
            // becomes [p, x, y] and loses the add slot.
            if (list.size() > this.fragment.maxPhotoCount) {
                list.remove(list.size() - 1);
            }
            this.fragment.runOnUiThread(new LbsGroupInfoEditFragment$5$2(this, list));
        }
    }

    @Override
    public final synchronized void onAdd(BaseRequestModel<?> request) {
        Log.d(this.fragment.tag, "onAdd");
        addPendingPhotos(request);
    }

    @Override
    public final synchronized void onStart(BaseRequestModel<?> request) {
        Log.d(this.fragment.tag, "onStart");
        // onAdd may already have recorded this request; placeholders are added only if it did not.
        if (!this.fragment.pendingPhotosByRequest.containsKey(request)) {
            addPendingPhotos(request);
        }
    }

    @Override
    public final synchronized void onSuccess(BaseRequestModel<?> request) {
        Log.d(this.fragment.tag, "onSuccess");
        // A recorded single-photo success only drops its map entry and keeps the placeholder,
        // which the upload handler $2 then replaces at index 0.
        if (!this.fragment.pendingPhotosByRequest.containsKey(request) || ((List) this.fragment.pendingPhotosByRequest.get(request)).size() != 1) {
            refreshPhotos(request, false);
        } else {
            this.fragment.pendingPhotosByRequest.remove(request);
        }
    }

    @Override
    public final synchronized void onFailed(BaseRequestModel<?> request) {
        Log.d(this.fragment.tag, "onFailed");
        refreshPhotos(request, true);
    }

    @Override
    public final synchronized void onDrop(BaseRequestModel<?> request) {
        Log.d(this.fragment.tag, "onDrop");
        refreshPhotos(request, true);
    }
}
