/*
 * Mirrors each request-queue model as a newsfeed event across its lifecycle. onAdd and onStart
 * turn a model into a XiangModel, record its event in removedEvents keyed by the model, and post
 * $13$2 to insert it into the list. onSuccess schedules a delayed message and reports a publish
 * type. onFailed and onDrop hand the model to callRemoveCachedEvent. onAdd and onStart check
 * removedEvents so that a model already recorded is not added again. Every callback is
 * synchronized on this listener.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Intent;
import android.os.Message;

import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPublishBlogModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPublishPhotoModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPublishPhotoMoreModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPublishStatusModel;
import com.meltavex.mobile.android.queue.AddBlogRequestModel;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.BlogRequestModel;
import com.meltavex.mobile.android.queue.GroupRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.ShareLinkRequestModel;
import com.meltavex.mobile.android.queue.StatusSetRequestModel;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Variables;

import org.json.JSONObject;

class NewsfeedContentFragment$13 implements QueueCommend.NewFeedStatusListener {
    final NewsfeedContentFragment outerFragment;

    NewsfeedContentFragment$13(NewsfeedContentFragment outerFragment) {
        super();
        this.outerFragment = outerFragment;
    }

    /**
     * Builds the XiangModel by request kind. A group request with more than one item becomes a
     * multi-photo model, otherwise a single-photo model; status and blog requests map to their own
     * models, and a disabled model of these three kinds adds nothing. Any other request is parsed
     * from its JSON params; a null params string or a parse exception leaves xiangModel null, so
     * no event is added.
     */
    private void addXiangFeed(BaseRequestModel model) {
        XiangModel xiangModel = null;
        if (model instanceof GroupRequestModel) {
            GroupRequestModel gModel = (GroupRequestModel) model;

            if(!gModel.isEnabled()){
                return;
            }
            xiangModel = gModel.getTotalCount() > 1? XiangPublishPhotoMoreModel.fromGroupRequest
             (gModel) : XiangPublishPhotoModel.fromGroupRequest(gModel);
        } else if (model instanceof StatusSetRequestModel) {
            StatusSetRequestModel sModel = (StatusSetRequestModel) model;

            if(!sModel.isEnabled()){
                return;
            }
            xiangModel = XiangPublishStatusModel.fromStatusRequest(sModel);
        } else if (model instanceof BlogRequestModel) {
            BlogRequestModel bModel = (BlogRequestModel) model;

            if(!bModel.isEnabled()){
                return;
            }
            xiangModel = XiangPublishBlogModel.fromBlogRequest(bModel);
        } else {
            try {
            	String paramsStr = model.getRequestParams();
            	// Posted before parsing, so access$11100 runs with false even when the params are
            	// null or fail to parse.
            	outerFragment.runOnUiThread(new NewsfeedContentFragment$13$1(this));
                if (paramsStr != null) {
                    xiangModel = XiangModel.fromJson(new JSONObject(paramsStr), model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (xiangModel != null) {
            NewsfeedEvent xiangEvent = xiangModel.toNewsfeedEvent();
            // Recorded here on the calling thread, before the UI runnable inserts the event, so a
            // later onAdd or onStart for the same model sees the key at once.
            outerFragment.removedEvents.put(model, xiangEvent);
            outerFragment.runOnUiThread(new NewsfeedContentFragment$13$2(this, xiangEvent, model));
        }
        
        new StringBuilder("addXiangFeed isPublishPhotoFromVersionGuide = ").append(Variables.isPublishPhotoFromVersionGuide);
        // Guide flags are cleared unless the publish came from the version guide and that guide is
        // enabled. Only one flag is cleared per call, and the task-guide flag is checked first.
        if (!Variables.isPublishPhotoFromVersionGuide || !SettingManager.getInstance().isVersionGuideEnabled()) {
            if(Variables.isPublishFromTaskGuide) {
                Variables.isPublishFromTaskGuide = false;
            }else if(Variables.isPublishFromNewUserGuide){
            	Variables.isPublishFromNewUserGuide = false;
            }
        }
    }

    @Override
    public final synchronized void onAdd(BaseRequestModel model) {
        // 添加请求
    	new StringBuilder("======onAdd======").append(Thread.currentThread().getName());
        if(!outerFragment.removedEvents.containsKey(model)){
            addXiangFeed(model);
        }
    }

    @Override
    public final synchronized void onStart(BaseRequestModel model) {
        // 开始请求
    	new StringBuilder("======onStart======").append(Thread.currentThread().getName());
        if(outerFragment.removedEvents.containsKey(model)){
            return;
        }
        addXiangFeed(model);
    }

    @Override
    public final synchronized void onSuccess(BaseRequestModel model) {
        // 请求成功
    	new StringBuilder("======onSuccess======").append(Thread.currentThread().getName());
        // Sends message what 0x4d2, carrying the model, through messageHandler for delivery after
        // 60 seconds (60 * 1000 ms).
        Message message = outerFragment.messageHandler.obtainMessage();
        message.obj = model;
        message.what = 0x4d2;
        outerFragment.messageHandler.sendMessageDelayed(message, 60 * 1000);

        // For a group request that already has a recorded event, the comma-separated image URL
        // string is split onto that event's item; for example "a,b" becomes two URLs.
        if(model instanceof GroupRequestModel && outerFragment.removedEvents.containsKey(model)){
            if (((GroupRequestModel) model).getImageUrls() != null) {
            	((NewsfeedEvent) outerFragment.removedEvents.get(model)).newsfeedItem
            	.setImageUrls(((GroupRequestModel) model).getImageUrls()
            	.split(","));
            }
        }

        // The model's request type is the default. A positive publish id replaces it with a fixed
        // code per kind: 34003 for a group with more than one item, 34004 for a group with one,
        // 34002 for status, 34001 for AddBlogRequestModel and 34005 for ShareLinkRequestModel.
        int publishMessageType = model.getRequestType();
        if(model instanceof GroupRequestModel){
            // The H5 refresh broadcast is sent only while needRefreshH5 is set, and the flag is
            // cleared right after, so later successes do not repeat it.
            if(((GroupRequestModel)model).isFromH5() && SettingManager.getInstance().needRefreshH5()){
                Intent intent = new Intent("action.refresh.H5");
                outerFragment.getActivity().sendBroadcast(intent);
                SettingManager.getInstance().setNeedRefreshH5(false);
            }
            if(((GroupRequestModel)model).getPublishId() > 0){
                publishMessageType = model.getTotalCount() > 1 ? 34003 : 34004;
            }
        }else if(model instanceof StatusSetRequestModel){
            if(((StatusSetRequestModel)model).getPublishId() > 0){
                publishMessageType = 34002;
            }
        }else if(model instanceof AddBlogRequestModel){
            if(((AddBlogRequestModel)model).getPublishId() > 0){
                publishMessageType = 34001;
            }
        }else if(model instanceof ShareLinkRequestModel){
            if(((ShareLinkRequestModel)model).getPublishId() > 0){
                publishMessageType =  34005;
            }
        }

        NewsfeedContentFragment.access$9900(outerFragment, publishMessageType);
    }

    /**
     * Failure and drop take the same path through callRemoveCachedEvent.
     */
    @Override
    public final synchronized void onFailed(BaseRequestModel model) {
        // 请求失败
    	new StringBuilder("======onFailed======").append(Thread.currentThread().getName());
        NewsfeedContentFragment.callRemoveCachedEvent(outerFragment, model);
    }

    @Override
    public final synchronized void onDrop(BaseRequestModel model) {
        // 请求丢弃
    	new StringBuilder("======onDrop======").append(Thread.currentThread().getName());
        NewsfeedContentFragment.callRemoveCachedEvent(outerFragment, model);
    }
}
