/*
 * Listener on the upload queue that mirrors pending group posts into the feed list. For each added
 * or restored request it builds a placeholder model chosen by request type, converts it to a feed
 * event, records it in sendingFeedMap and posts $3$2 to add it on the UI thread. A removed or
 * failed request has its entry dropped, and $3$1 is posted to take the placeholder out. A
 * successful request drops both map entries without touching the list and broadcasts a refresh.
 * Every callback is synchronized on this listener.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.text.TextUtils;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.xiang.XiangCreateGroupActivityModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangCreateGroupVoteModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPublishPhotoModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPublishPhotoMoreModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPublishStatusModel;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.GroupActivityRequestModel;
import com.meltavex.mobile.android.queue.GroupRequestModel;
import com.meltavex.mobile.android.queue.GroupSinglePhotoRequestModel;
import com.meltavex.mobile.android.queue.GroupStatusSetRequestModel;
import com.meltavex.mobile.android.queue.GroupVoteRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.service.VarComponent;

class NewLbsGroupFeedFragment$3 implements QueueCommend.NewFeedStatusListener {
    final NewLbsGroupFeedFragment fragment;

    NewLbsGroupFeedFragment$3(NewLbsGroupFeedFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * sendingFeedMap is cleared right away on the calling thread, while feedList and
     * pendingFeedMap change later on the UI thread in $3$1.
     */
    private void removePendingFeed(BaseRequestModel requestModel) {
        fragment.sendingFeedMap.remove(requestModel);
        fragment.runOnUiThread(new NewLbsGroupFeedFragment$3$1(this, requestModel));
    }

    /**
     * The placeholder type follows the request class; a request of any class not tested below
     * leaves model null and adds nothing.
     */
    private void addPendingFeed(BaseRequestModel requestModel) {
        XiangModel model = null;
        if(requestModel instanceof GroupRequestModel) {
            String photoData = ((GroupRequestModel) requestModel).getPhotoListStr();
            // A group request marked as not shown returns before any map entry is stored.
            if(!((GroupRequestModel) requestModel).isNeedShowXiang()) {
                return;
            }

            // Photo count comes from the comma-separated photo list: empty means no placeholder,
            // "a,b" splits into 2 and uses the multi-photo model, "a" uses the single-photo model.
            if(TextUtils.isEmpty(photoData)) {
                model = null;
            }
            else if(photoData.split(",").length > 1) {
                model = XiangPublishPhotoMoreModel.fromGroupRequest(((GroupRequestModel) requestModel));
            }
            else {
                model = XiangPublishPhotoModel.fromGroupRequest(((GroupRequestModel) requestModel));
            }
        }
        else if(requestModel instanceof GroupSinglePhotoRequestModel) {
            model = XiangPublishPhotoModel.fromSinglePhotoRequest(((GroupSinglePhotoRequestModel) requestModel));
        }
        else if(requestModel instanceof GroupStatusSetRequestModel) {
            model = XiangPublishStatusModel.fromRequest(((GroupStatusSetRequestModel) requestModel));
        }
        else if(requestModel instanceof GroupActivityRequestModel) {
            model = XiangCreateGroupActivityModel.fromRequest(((GroupActivityRequestModel) requestModel));
        }
        else if(requestModel instanceof GroupVoteRequestModel) {
            model = XiangCreateGroupVoteModel.fromRequest(((GroupVoteRequestModel) requestModel));
        }

        if(model != null) {
            NewsfeedEvent event = model.toNewsfeedEvent();
            // The same event object goes into sendingFeedMap here and into pendingFeedMap through
            // $3$2, which lets $3$1 later find and remove it from feedList.
            fragment.sendingFeedMap.put(requestModel, event);
            fragment.runOnUiThread(new NewLbsGroupFeedFragment$3$2(this, event, requestModel));
        }
    }

    @Override
    public final synchronized void onRequestAdded(BaseRequestModel<?> model) {
        addPendingFeed(model);
    }

    @Override
    public final synchronized void onRequestRemoved(BaseRequestModel<?> model) {
        removePendingFeed(model);
    }

    @Override
    public final synchronized void onRequestFailed(BaseRequestModel<?> model) {
        removePendingFeed(model);
    }

    @Override
    public final synchronized void onRequestSucceeded(BaseRequestModel<?> model) {
        fragment.sendingFeedMap.remove(model);
        fragment.pendingFeedMap.remove(model);
        // The placeholder stays in feedList on success. The broadcast reaches the refresh receiver
        // ($5), which re-requests group info.
        NewLbsGroupFeedFragment.sendRefreshBroadcast(VarComponent.getCurrentActivity());
    }

    @Override
    public final synchronized void onRequestRestored(BaseRequestModel<?> model) {
        // A restored request already in sendingFeedMap is skipped, so the list does not get a
        // second placeholder for it.
        if(!fragment.sendingFeedMap.containsKey(model)) {
            addPendingFeed(model);
        }
    }
}
