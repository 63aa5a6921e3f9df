/*
 * Shows a profile's shared or collected photo as a newsfeed item and wires its share, collect,
 * delete, comment and photo-view taps. The profile share type decides the behaviour: type 1 is
 * handled as a share, any other value as a collection, and the server and viewer calls get 0 or 1
 * to match. Binding a view records its share button, which later decides whether the action menu
 * needs its own share entry. Deleting goes through a confirm dialog and then a server request; the
 * `loading` flag blocks comment taps until the reply comes back. Voice play counts are broadcast
 * to the feed and sent to the server.
 */
package com.meltavex.mobile.android.profile.item;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangSharePhotoModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangVoiceInfo;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Newsfeed event for a photo shared or collected on a profile. It also receives voice playback
 * statistics, so voice play counts reach the feed and the server.
 */
public class ProfileSharePhoto extends NewsfeedEvent implements VoiceStatusStatiticsListener {
    private View.OnClickListener collectClickListener;
    private View.OnClickListener deleteClickListener;
    private View.OnClickListener shareClickListener;
    /** The share button of the view this item was last bound to; null before the first bind. */
    private View shareButton;
    /** True while the delete request is out; taps on the photo comments are ignored meanwhile. */
    private boolean loading;
    
    public ProfileSharePhoto(NewsfeedItem newsItem, MiniPublishFragment activity) {
        super(newsItem, activity);
    }
    
    /**
     * Success needs three things: the reply is a JsonObject, it passes `Methods.noError`, and its
     * "result" is 1. Only then does the item log, show a toast and send a broadcast. A non-object
     * reply, such as one that came with an error, does nothing visible. A failed check shows the
     * error and returns.
     */
    private void  deletePhoto(){
        INetResponse reponse = new INetResponse() {
            
            @Override
            public void response(INetRequest request, JsonValue response,
                    Throwable error) {
                // This is cleared before any check, so comment taps work again whatever the
                // outcome.
                loading = false;
                
                if(response instanceof JsonObject){
                    JsonObject j = (JsonObject) response;
                    if(!Methods.noError(request, j)){
                        VarComponent.getCurrentActivity().showResponseError(j);
                        return;
                    }
                    
                    if((int)j.getNum("result") == 1){
                        StatisticsManager.logAction(1,
                                String.valueOf(statSourceType), String.valueOf(item.getId()), 
                                String.valueOf(item.getType()));
                        Methods.showToast("删除成功", false);
                        
                        //发广播，通知用户删除操作
                        String deleteAction = item.getProfileShareType() == 1 ?
                                "com.meltavex.mobile.android.DELETE_PROFILE_SHARE" :
                                "com.meltavex.mobile.android.DELETE_PROFILE_COLLECTION";
                        String deleteData = item.getProfileShareType() == 1 ?
                                "DELETE_PROFILE_SHARE_ID" :
                                "DELETE_PROFILE_COLLECTION_ID" ;
                        Intent intent = new Intent(deleteAction);
                        intent.putExtra(deleteData, item.getId());
                        intent.putExtra("PID", item.getProfileModelUid());
                        VarComponent.getCurrentActivity().sendBroadcast(intent);
                    }
                }
                
            }
        };
        // a share is sent as 0, a collection as 1
        int type = feedItem.getProfileShareType() == 1 ? 0 : 1;
        // This is set before the request goes out, so a tap that arrives before the reply is
        // already blocked.
        loading = true;
        ServiceProvider.deleteShare(feedItem.getSourceId(), type, reponse, false);
    }

    /**
     * True when the view this item is bound to shows its own share button, so the menu needs no
     * share entry.
     */
    private boolean hasShareButton() {
        return shareButton != null && shareButton.getVisibility() == View.VISIBLE;
    }

    /**
     * A tap on the comment label opens the photo's comments.
     */
    public View.OnClickListener getCommentClickListener() {
        return getPhotoCommentListener();
    }
    @Override
    protected void onAfterBind(NewsfeedViewBinder holder) {
        // `initActions` reads this through `hasShareButton`, so the menu only leaves out its share
        // entry after a view has been bound.
        shareButton = holder.shareTextView;
        holder.shareTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing is allowed only when the flag value is exactly 99. Any other value shows
                // the no-permission toast and shares nothing.
                if (item.getFlagValue() != 99) {
                    Methods.showToast(activity.getResources().getString(R.string.share_privacy_no_right), false);
                    return ;
                }
                shareToFeed(VarComponent.getCurrentActivity(), 2, item.getSourceId(),
                        item.getActorId(),"分享照片","分享");
            }
        
        });
        
        View.OnClickListener commentListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click type is set to 2 before handing off to the shared comment listener.
                item.setClickType(2);
                getCommentClickListener().onClick(v);
            }
        };
        holder.commentTextView.setOnClickListener(commentListener);
        
    }

    @Override
    public SpannableStringBuilder buildSpannableText() {
        SpannableStringBuilder result = new SpannableStringBuilder();
        // Only the first digest is used. A null digest array or an empty first entry gives an
        // empty builder, not null.
        if ( feedItem.getDigests() != null && !TextUtils.isEmpty(feedItem.getDigests()[0])) {
            result.append(RichTextParser.getInstance().parse(VarComponent.getCurrentContext(), feedItem.getDigests()[0]));
        }
        return result;
    }

    @Override
    protected void initActions() {
        // Share and collect entries are added only for type 1 items. Share is skipped when the
        // bound view already shows its own share button.
        if (feedItem.getProfileShareType() == 1) {
            if(!hasShareButton()){
                actionListeners.put(NewsfeedEvent.ACTION_SHARE, createShareListener(feedItem));
            }
            
            actionListeners.put(NewsfeedEvent.ACTION_COLLECT, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    shareToFeed(VarComponent.getCurrentActivity(), 2, item.getSourceId(),
                            item.getActorId(),"收藏照片","收藏");
                }
            });
        }
        
        // A delete entry is added only for the viewer's own items. It opens a confirm dialog, and
        // only the positive button starts `deletePhoto`.
        if(feedItem.isSelf()){
            actionListeners.put(NewsfeedEvent.ACTION_DELETE, new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    new RenrenConceptDialog.Builder(VarComponent.getCurrentContext())
                    .setMessage(getDeleteMessage(item))
                    .setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.dialog_positive), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deletePhoto();
                        }
                    })
                    .setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.dialog_cancel), (View.OnClickListener) null)
                    .create().show();
                }
            });
        }
    }

    @Override
    public void fillShareModel(ShareModel shareModel) {
        super.fillShareModel(shareModel);
        
        // If the title text is empty, a fixed default text is used, so the share content is never
        // empty.
        String content = feedItem.getSpannableTitle().toString();
        if (TextUtils.isEmpty(content)) {
            content = "发布照片";
        }
        
        // The share model is marked selected exactly when the item has a non-empty audio URL.
        shareModel.selected = !TextUtils.isEmpty(feedItem.getAudioUrl());
        shareModel.content = content;
    }

    @Override
    public SpannableStringBuilder getFeedTitle(Context context) {
        return new SpannableStringBuilder(context.getString(R.string.vc_0_0_1_newsfeed_share_photo));
    }

    @Override
    public NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.SHARE_SINGLE_IMAGE;
    }

    @Override
    public View.OnClickListener getContentClickListener() {
        return new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                RenrenApplication application = (RenrenApplication) VarComponent.getCurrentActivity().getApplication();
                // The tapped view's on-screen bounds are stored in the application before the
                // photo screen opens.
                application.setSourceViewBounds(Methods.getViewBounds(v));
                // The viewer gets 0 for a share (type 1) and 1 for anything else. It also gets the
                // first media id, the first photo URL and the first digest.
                int type = item.getProfileShareType() == 1 ? 0 : 1;
                RenrenPhotoActivity.showSharePhoto(VarComponent.getCurrentActivity(),
                        item.getMediaIds()[0], item.getActorId(), item.getActorName(),
                        item.getSourceId(), type, item.getFromId(),
                        item.getFromName(), getPhotoUrls()[0], item.getDigests()[0],
                        item.getLikeData(), item.getShareCount(),
                        item.getComment_count(), 0, v);
            }
        };
    }
    
    @Override
    public void onPlayStart() {
        Methods.logStatistics("10912");
    }

    @Override
    public void onStatisticEvent(final int incCount) {
        Log.e("ProfileSharePhoto", "jdoe, @onStartDownloadVoice, incCount=" + incCount);
        
        // The broadcast is posted through `shareHandler` rather than sent inline. The new count is
        // the item's current play count plus `incCount`, for example 5 + 1 = 6.
        shareHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("UPDATE_FEED_VOICE_COUNT_ACTION");
                intent.putExtra("UPDATE_FEED_ID", item.getId());
                intent.putExtra("UPDATE_FEED_VOICE_COUNT", item.getVoicePlayCount() + incCount);
                VarComponent.getCurrentActivity().sendBroadcast(intent);
            }                   
        });
        
        // The server is updated only for the first owner id. A null or empty owner list skips the
        // update, and no response callback is passed.
        long[] targetUids = feedItem.getOwnerIds();
        if (targetUids != null && targetUids.length > 0) {
            ServiceProvider.updateVoicePlayCount(targetUids[0], feedItem.getVoiceId(), incCount, null);
        }
    }
    
    
     @Override
     public  View.OnClickListener getCollectClickListener() {
            // The listener is built once and cached, so every call returns the same instance.
            if (collectClickListener == null) {
                collectClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareToFeed(VarComponent.getCurrentActivity(), 2, item.getSourceId(),
                                item.getActorId(),"收藏照片", "收藏");
                    }
                };
            } 
            return collectClickListener;
    } 
    public  View.OnClickListener getShareClickListener() {
        if (shareClickListener == null) {
            shareClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while the inherited `sharing` flag is set, and then the
                    // same permission check as the bound share button applies.
                    if(sharing){
                        return;
                    }
                    if (item.getFlagValue() != 99) {
                        Methods.showToast(activity.getResources().getString(R.string.share_privacy_no_right), false);
                        return ;
                    }
                    shareToFeed(VarComponent.getCurrentActivity(), 2, item.getSourceId(),
                            item.getActorId(),"分享照片","分享");
                }
            };
        } 
        return shareClickListener;
    }
    
    @Override
    public View.OnClickListener getPhotoCommentListener() {
        // A new listener is returned on each call, but every one checks the shared `loading` flag
        // at tap time.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loading) return;

                StatisticsManager.logAction("5");
                // Comments open for the first media id, under the original poster's name and id.
                PhotoCommentFragment.showFromUser(VarComponent.getCurrentActivity(), item.getFromName(), item.getFromId(), item.getMediaIds()[0], BaseCommentFragment.TYPE_PHOTO);
            }
        };
    }
    
    @Override
    public  View.OnClickListener getDeleteClickListener() {
        // This is cached like the collect listener and shows the same confirm dialog as the menu's
        // delete action.
        if (deleteClickListener == null) {
            deleteClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RenrenConceptDialog.Builder(VarComponent.getCurrentContext())
                    .setMessage(getDeleteMessage(item))
                    .setPositiveButton(RenrenApplication.getContext().getResources().getString(com.meltavex.mobile.android.R.string.dialog_positive), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deletePhoto();
                        }
                    })
                    .setNegativeButton(RenrenApplication.getContext().getResources().getString(com.meltavex.mobile.android.R.string.dialog_cancel), (View.OnClickListener) null)
                    .create().show();
                }
            };
        }
        return deleteClickListener;
    }
    @Override
    public View.OnClickListener getSharePhotoCommentListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share type is mapped the same way as for deletion: 0 for type 1, otherwise
                // 1. The last argument is true only when the tapped view is the comment layout.
                int type = item.getProfileShareType() == 1 ? 0 : 1;
                SharePhotoCommentFragment.startFromNewsfeed(VarComponent.getCurrentActivity(), item, getCommentTitle().toString(), BaseCommentFragment.FROM_SHARE_PHOTO, type, v.getId() == R.id.layout_comment);
            }
        };
    }




@Override
public void sendReply(Message msg, INetResponse reponse, long selectUid) {
    // The reply text comes from `msg.obj.toString()`. The reply extra's flag is true when the item
    // has no audio, meaning its audio duration is 0.
    ServiceProvider.replyShare(feedItem.getActorId(), selectUid, feedItem.getSourceId(), msg.obj.toString(), reponse,
            Methods.buildReplyExtra(VarComponent.getCurrentActivity(), 0,
                    feedItem.getAudioDuration() == 0L, 0),buildCommentStatParams(this, msg.obj.toString()));
}


@Override
public XiangModel getXiangModel() {
    String beShareOrCollectUName = feedItem.getFromName();//原创建者的toname
    long beShareOrCollectUid = feedItem.getFromId();//原创建者uid

    XiangPhotoInfo photoInfo ;
    String[] photoUrls = getPhotoUrls();

    // The summary is the first digest, or null when there are no digests.
    photoInfo = new XiangPhotoInfo(photoUrls, feedItem.getMediaIds(), feedItem.getDisplayTitle(), feedItem.getSourceIdByShare(), feedItem.getDigests() != null ? feedItem.getDigests()[0] : null, feedItem.getImageWidths(), feedItem.getImageHeights());

    XiangVoiceInfo voiceInfo = null;
    // Voice details are attached only when the audio duration is non-zero, so items without audio
    // get a null voice info.
    if (feedItem.getAudioDuration() != 0) {
        voiceInfo = new XiangVoiceInfo(feedItem.getVoiceId(),
                feedItem.getAudioUrl(), feedItem.getVoiceTime(),
                feedItem.getPlayCount(), feedItem.getVoiceSize(),
                feedItem.getVoiceRate());
    }

    // The model is stamped with the current time and credits the original poster's name and uid.
    // Its fifth argument is always null here.
    XiangModel model = new XiangSharePhotoModel(System.currentTimeMillis(),
            beShareOrCollectUName, beShareOrCollectUid, photoInfo, null, voiceInfo);
    
    return model;
}


@Override
public boolean supportsFeedback() {
    return true;
}
}
