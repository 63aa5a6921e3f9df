/*
 * Supplies the newsfeed behavior for a shared name card: a fixed template and label, a rich title
 * parsed from the item title, and click handlers that open the item URL, open the comment page,
 * collect the item, or delete it after a confirmation dialog. Deletion calls the share-delete
 * service. On a result of 1 it logs an event, shows a toast and broadcasts an intent carrying the
 * item id and pid. Comments go through the share comment service. The Xiang and share models are
 * filled from the item's title, description, URL and image URLs.
 */
package com.meltavex.mobile.android.profile.item;

import android.content.Intent;
import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareLinkModel;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 名片分享
 */
public class ProfileShareNameCard extends NewsfeedEvent {

    /**
     * Both are created lazily. defaultClickListener ends up as the same instance as
     * linkClickListener, so the URL-opening handler is built at most once per event.
     */
    private View.OnClickListener linkClickListener, defaultClickListener;

    public ProfileShareNameCard(NewsfeedItem item,MiniPublishFragment publisher) {
        super(item,publisher);
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.SHARE_NAMECARD;
    }

    /**
     * Collect is registered only when the collect flag equals exactly 1, and delete only when the
     * item is deletable. Otherwise this method registers no listener for those actions.
     */
    @Override
    protected final void registerActionHandlers() {
        if (feedItem.getCollectFlag() == 1) {
            actionListeners.put(ACTION_COLLECT,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            collect(VarComponent.getRootActivity(), 157,
                                    feedItem.getSourceId(), feedItem
                                            .getSourceOwnerId(),
                                    feedItem.getUrl(),
                                    "收藏链接", "收藏");
                        }
                    });
        }
        if (feedItem.deletable) {
            actionListeners.put(ACTION_DELETE, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built on the current activity, while the other handlers here
                    // use the root activity. deleteShare runs only from the positive button; the
                    // negative button gets a null listener.
                    RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(VarComponent.getCurrentActivity());
                    builder.setMessage(NewsfeedEvent.getDeleteMessage(feedItem));
                    builder.setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.profile_shared_album_delete_label),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteShare();
                                }
                            });
                    builder.setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.common_cancel), null);
                    RenrenConceptDialog dialog = builder.create();
                    dialog.show();
                }

            });
        }
    }

    /**
     * This template binds no extra views.
     */
    @Override
    protected final void bindViews(NewsfeedViewBinder binder) {

    }

    @Override
    public final SpannableStringBuilder getLabel(Context context) {
        return new SpannableStringBuilder(context.getString(R.string.ShareedEvent_share_namecard));
    }

    @Override
    public final SpannableStringBuilder getRichTitle() {
        // Starts empty, so an empty or null title returns an empty builder rather than null.
        // Otherwise the title is turned back into a string and parsed, and the parser's builder
        // replaces this one.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(feedItem.getTitle())) {
            builder.append(feedItem.getTitle());
            builder = RichTextParser.getInstance()
                    .parse(VarComponent.getCurrentActivity(), builder.toString());
        }
        return builder;
    }

    @Override
    public final View.OnClickListener getDefaultClickListener() {
        // The first call creates the link listener if needed and caches it as the default. Later
        // calls return that cached instance.
        if (defaultClickListener == null) {
            if (linkClickListener == null) {
                linkClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Methods.openUrl(feedItem.getUrl(), VarComponent.getRootActivity());
                    }
                };
            }
            defaultClickListener = linkClickListener;
        }
        return defaultClickListener;
    }

    @Override
    public final View.OnClickListener getCommentClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Source is 0 when sourceType is 1 and 1 for every other value; for example,
                // sourceType 2 gives 1. The final boolean is true only when the clicked view's id
                // equals the fixed id in the call.
                int source = 1;
                if (feedItem.sourceType == 1) {
                    source = 0;
                } else {
                    source = 1;
                }
                ShareLinkCommentFragment.openFromNewsfeed(VarComponent.getRootActivity(), feedItem,
                        getContentText().toString(), BaseCommentFragment.FROM_NEWSFEED, source,
                        v.getId() == 2131299264 ? true : false);
            }

        };

    }

    /**
     * Uses the same cached field as getDefaultClickListener, so whichever runs first creates the
     * instance the other returns.
     */
    private View.OnClickListener getLinkClickListener() {
        if (linkClickListener == null) {
            linkClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Methods.openUrl(feedItem.getUrl(), VarComponent.getRootActivity());
                }
            };
        }
        return linkClickListener;
    }


    @Override
    public final void addComment(Message message, INetResponse iNetResponse, long userId) {
        // message.obj must be non-null. Its string form is used both as the comment body and as
        // input to buildCommentExtra.
        ServiceProvider
                .shareAddComment(
                        feedItem.getActorId(),
                        userId,
                        feedItem.getSourceId(),
                        message.obj.toString(),
                        iNetResponse,
                        Methods.getRequestExtras(VarComponent
                                        .getRootActivity(),
                                0, true, 0),
                        buildCommentExtra(this,
                                message.obj
                                        .toString()));
    }

    private void deleteShare() {
        INetResponse deleteShareResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable exception) {
                // Any response that is not a JSON object, including null, is ignored, so the user
                // sees no toast.
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    // API errors are handed to the root activity, and processing stops before the
                    // result field is read.
                    if (!Methods.noError(request, jsonObject)) {
                        VarComponent.getRootActivity()
                                .handleAPIResponseError(
                                        jsonObject);
                        return;
                    }
                    // Only a result of exactly 1 counts as success. Any other value leaves the
                    // list untouched, with no log, toast or broadcast.
                    int res = (int) jsonObject.getNum("result");
                    if (res == 1) {
                        StatisticsManager.logEvent(1,
                                String.valueOf(statisticsPageId),
                                String.valueOf(feedItem.getId()),
                                String.valueOf(feedItem.getType()));
                        Methods.showToast("删除成功", false);
                       // sourceType 1 selects the share action and extra key. Any other value
                       // selects the collection ones, matching the 0/1 type chosen before the
                       // request.
                       String action = feedItem.sourceType == 1 ?
                               "com.meltavex.mobile.android.DELETE_PROFILE_SHARE"
                                : "com.meltavex.mobile.android.DELETE_PROFILE_COLLECTION";
                       String delType = feedItem.sourceType == 1 ?
                                       "DELETE_PROFILE_SHARE_ID"
                                        : "DELETE_PROFILE_COLLECTION_ID";
                        // The intent carries the feed id under the chosen key plus the pid, and is
                        // sent as a broadcast through the root activity.
                        Intent intent = new Intent(action);
                        intent.putExtra(delType, feedItem.getId());
                        intent.putExtra("PID", feedItem.pid);
                        VarComponent.getRootActivity().sendBroadcast(intent);
                    }
                }
            }
        };

        // 0 deletes a share, 1 deletes a collection
        int feedType_weboperation = feedItem.sourceType == 1 ? 0 : 1;
        // The request identifies the item by its source id. The feed id is used only in the
        // broadcast after success.
        ServiceProvider.m_shareDelete(feedItem.getSourceId(), feedType_weboperation,
                deleteShareResponse, false);
    }

    @Override
    public final XiangModel buildXiangModel() {
        // When urls is null, the model gets no photo info. The first constructor argument is the
        // current time in milliseconds and the second is null.
        String[] urls = getImageUrls();
        XiangPhotoInfo info = null;
        if (urls != null) {
            info = new XiangPhotoInfo(urls);
        }
        return new XiangShareLinkModel(System.currentTimeMillis(), null,
                feedItem.getTitle(), feedItem.getDescription(), feedItem.getUrl(), info);
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        String[] images = getImageUrls();
        // A null or empty array, or an empty first entry, falls back to a single default drawable
        // URI. A non-empty first entry keeps the whole array, including any empty later entries.
        if (images == null || images.length == 0 || TextUtils.isEmpty(images[0])) {
            images = new String[]{RecyclingUtils.Scheme.DRAWABLE.wrap(RecyclingUtils.resIdToString(R.drawable.defaultpic_25x34))};
        }
        // Copied into a new ArrayList because Arrays.asList returns a fixed-size list backed by
        // the array.
        shareModel.shareImageUrls = new ArrayList(Arrays.asList(images));
        shareModel.content = feedItem.getShareContent();
    }

}
