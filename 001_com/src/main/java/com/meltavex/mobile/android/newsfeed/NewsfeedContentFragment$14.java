/*
 * Mirrors SoundQueueHelper requests as newsfeed events, in parallel with the request-queue
 * listener. onAdd always, and onStart only when no matching record exists, build a photo event
 * from the request's picture data, record it in removedEvents keyed by the request data, and post
 * $14$1 to show it. Later callbacks find the record by request id through findFeedByRequest, so a
 * callback object that differs from the stored key still matches. onSuccess fills the stored
 * event's image and voice URLs and schedules a delayed message; onFailed and onDrop remove the
 * stored record.
 */
package com.meltavex.mobile.android.newsfeed;

import android.os.Message;
import android.text.TextUtils;

import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPublishPhotoModel;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.soundUGCPublisher.Http_RequestData;
import com.meltavex.mobile.android.soundUGCPublisher.SoundQueueHelper;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Variables;

import java.util.Set;

class NewsfeedContentFragment$14 implements SoundQueueHelper.SoundFateFeedListener {
    final NewsfeedContentFragment outerFragment;

    NewsfeedContentFragment$14(NewsfeedContentFragment outerFragment) {
        super();
        this.outerFragment = outerFragment;
    }

    /**
     * 根据requestId找请求对象
     */
    private Http_RequestData findFeedByRequest(Http_RequestData requestData) {
        // Linear scan of the removedEvents keys that skips keys which are not Http_RequestData,
        // since queue models share the map. It returns the first stored key with the same request
        // id, or null.
        Set keys = outerFragment.removedEvents.keySet();

        for (Object key : keys) {
            if (key instanceof Http_RequestData) {
                Http_RequestData data = (Http_RequestData) key;

                if (data.getRequestId() == requestData.getRequestId()) {
                	new StringBuilder("find... ").append(requestData.getRequestId());
                    return data;
                }
            }
        }

        return null;
    }

    private void addVoiceFeed(Http_RequestData requestData) {
        // An event needs picture data with a non-empty picPath; without it xiangModel stays null
        // and nothing is shown, though the guide flags below are still handled.
        boolean hasPicture = requestData != null && requestData.getSoundPicData() !=
         null &&
         requestData.getSoundPicData().picPath != null && !TextUtils.isEmpty(requestData.getSoundPicData().picPath);

        XiangModel xiangModel = hasPicture ? XiangPublishPhotoModel.fromSoundPicData(requestData
        .getSoundPicData(), requestData.getRequestId(), requestData.getContent()) : null;

        // Picture data with soundTime 0 returns here, before anything is recorded and before the
        // guide flags are touched, even when a photo model was built.
        if (requestData.getSoundPicData() != null && requestData.getSoundPicData().soundTime == 0) {
            return;
        }

        if (xiangModel != null) {
            NewsfeedEvent xiangEvent = xiangModel.toNewsfeedEvent();
            // Recorded before the UI post so that onStart's findFeedByRequest sees it at once.
            outerFragment.removedEvents.put(requestData, xiangEvent);
            outerFragment.runOnUiThread(new NewsfeedContentFragment$14$1(this, xiangEvent, requestData));
        }
        
        new StringBuilder("addXiangFeed isPublishPhotoFromVersionGuide = ").append(Variables.isPublishPhotoFromVersionGuide);
        // Same guide-flag clearing as for queue models, except that clearing the new-user-guide
        // flag also submits an OpLog entry.
        if (!Variables.isPublishPhotoFromVersionGuide || !SettingManager.getInstance().isVersionGuideEnabled()) {
            if(Variables.isPublishFromTaskGuide) {
                Variables.isPublishFromTaskGuide = false;
            }else if(Variables.isPublishFromNewUserGuide){
            	Variables.isPublishFromNewUserGuide = false;
            	OpLog.create("Ce").withAction("Ca").submit();
            }
        }
    }

    @Override
    public final synchronized void onAdd(Http_RequestData httpRequestData) {
        new StringBuilder("voice on add...").append(Thread.currentThread().getName());
        new StringBuilder("request id: ").append(httpRequestData.getRequestId());

        // onAdd adds without looking for an existing record; only onStart checks first.
        addVoiceFeed(httpRequestData);
    }

    @Override
    public final synchronized void onStart(Http_RequestData httpRequestData) {
        new StringBuilder("voice on start...").append(Thread.currentThread().getName());
        new StringBuilder("request id: ").append(httpRequestData.getRequestId());
        if(findFeedByRequest(httpRequestData) == null){
            addVoiceFeed(httpRequestData);
        }
    }

    @Override
    public final synchronized void onSuccess(Http_RequestData model) {
        new StringBuilder("voice on success...").append(Thread.currentThread().getName());
        new StringBuilder("request id: ").append(model.getRequestId());
        Message message = outerFragment.messageHandler.obtainMessage();
        message.obj = model;
        message.what = 0x4d2;
        // Same 60-second delayed message as the queue listener, carrying the success callback's
        // object rather than the stored key.
        outerFragment.messageHandler.sendMessageDelayed(message, 60 * 1000);

        // The stored event is updated in place, so the shown row picks up the new image URL and
        // voice URL without being reinserted.
        Http_RequestData httpRequestData = findFeedByRequest(model);

        if (httpRequestData != null) {
            NewsfeedEvent event = (NewsfeedEvent) outerFragment.removedEvents.get
            (httpRequestData);
            NewsfeedItem item = event.newsfeedItem;

            // 更新图片url
            if (model.getSoundPicData().imageUrl != null) {
                item.setUrls(new String[]{model.getSoundPicData().imageUrl});
            }

            if (item.getAudioModel() != null) {
                item.getAudioModel().setVoiceUrl(model.getSoundPicData().soundUrl);
            }
        }

        // Sound requests always report publish type -1.
        int publishMessageType = -1;
        NewsfeedContentFragment.access$9900(outerFragment, publishMessageType);
    }

    @Override
    public final synchronized void onFailed(Http_RequestData model) {
        new StringBuilder("voice on fail...").append(Thread.currentThread().getName());
        new StringBuilder("request id: ").append(model.getRequestId());
        Http_RequestData httpRequestData = findFeedByRequest
        (model);
        // A failure for an unknown request id is ignored. Otherwise the stored key, not the passed
        // object, goes to callRemoveCachedEvent.
        if(httpRequestData == null){
            return;
        }
        NewsfeedContentFragment.callRemoveCachedEvent(outerFragment,
         (Http_RequestData) httpRequestData);
    }

    @Override
    public final synchronized void onDrop(Http_RequestData model) {
        new StringBuilder("voice on drop...").append(Thread.currentThread().getName());
        new StringBuilder("request id: ").append(model.getRequestId());
        Http_RequestData httpRequestData = findFeedByRequest(model);
        if(httpRequestData == null){
            return;
        }
        NewsfeedContentFragment.callRemoveCachedEvent(outerFragment, (Http_RequestData) httpRequestData);
    }
}
