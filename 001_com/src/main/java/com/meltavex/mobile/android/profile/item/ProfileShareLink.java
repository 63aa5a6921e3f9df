/*
 * Adapts a shared-link feed item for display and actions on a profile list, building on
 * NewsfeedEvent and its newsfeedItem. Taps on the item open the link URL, share and collect both
 * go through openShare with the item's source and actor ids, and delete asks for confirmation
 * before calling the share-delete service. Whether the item belongs to the share list or the
 * collection list (profileListType) picks the request type, the comment type and the broadcast
 * sent once a delete succeeds. Most listeners are built on first request and cached in fields, so
 * later calls return the same instance.
 */
package com.meltavex.mobile.android.profile.item;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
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

public class ProfileShareLink extends NewsfeedEvent {
    /**
     * Lazily filled by their getters; each stays null until its getter first runs.
     */
    private View.OnClickListener primaryClickListener;
    private View.OnClickListener linkClickListener;
    private View.OnClickListener shareClickListener;
    private View.OnClickListener collectClickListener;
    private View.OnClickListener deleteClickListener;

    public ProfileShareLink(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
    }

    /**
     * Opens the item's link URL in the root activity; built once and reused, and also serves as
     * the primary click listener.
     */
    private View.OnClickListener getLinkClickListener() {
        if (linkClickListener == null) {
            linkClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Methods.openUrl(newsfeedItem.getLinkUrl(),
                            VarComponent.getRootActivity());
                }
            };
        }

        return linkClickListener;
    }

    @Override
    public final SpannableStringBuilder getTitleText() {
        SpannableStringBuilder titleTextBuilder = new SpannableStringBuilder();

        // An empty or null title gives back an empty builder; otherwise the plain title is run
        // through RichTextParser, and its result replaces the builder.
        if (!TextUtils.isEmpty(newsfeedItem.getTitle())) {
            titleTextBuilder.append(newsfeedItem.getTitle());
            titleTextBuilder = RichTextParser.getInstance().parse(VarComponent.getCurrentActivity(),
                    titleTextBuilder.toString());
        }

        return titleTextBuilder;
    }

    @Override
    protected final void bindViews(NewsfeedViewBinder viewBinder) {

        viewBinder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewv) {
                // Same call as the share listener, but without the phone-binding check that
                // getShareClickListener runs first.
                openShare(VarComponent.getRootActivity(), 6, newsfeedItem.getSourceId(), newsfeedItem.getActorId(), newsfeedItem.getLinkUrl(), "分享链接", "分享");
            }
        });


        // Local variable that shadows the field of the same name; it marks the click as type 2
        // before handing off to the content click listener.
        final View.OnClickListener linkClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsfeedItem.setClickType(2);
                getContentClickListener().onClick(v);
            }
        };

        viewBinder.linkLayout.setOnClickListener(linkClickListener);

    }

    @Override
    public final View.OnClickListener getShareClickListener() {
        if (shareClickListener == null) {
            shareClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When needBindPhone returns true the tap is dropped and no share screen
                    // opens.
                    if (BindPhoneUtils.needBindPhone(VarComponent.getRootActivity())) {
                        return;
                    }
                    openShare(VarComponent.getRootActivity(), 6, newsfeedItem.getSourceId(), newsfeedItem.getActorId(), newsfeedItem.getLinkUrl(), "分享链接", "分享");

                }
            };
        }

        return shareClickListener;
    }

    @Override
    public final View.OnClickListener getDeleteClickListener() {
        if (deleteClickListener == null) {
            deleteClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the positive button triggers deleteShare; the negative button passes a
                    // null listener, so cancelling makes no request.
                    RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(VarComponent.getCurrentActivity());
                    builder.setMessage(getDeleteMessage(newsfeedItem));
                    builder.setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.delete), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            deleteShare();
                        }
                    });
                    builder.setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.cancel), null);
                    builder.create().show();
                }
            };
        }

        return deleteClickListener;
    }

    @Override
    public final View.OnClickListener getCollectClickListener() {
        if (collectClickListener == null) {
            collectClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //收藏
                    openShare(VarComponent.getRootActivity(), 6, newsfeedItem.getSourceId(), newsfeedItem.getActorId(), newsfeedItem.getLinkUrl(), "收藏链接", "收藏");
                }
            };
        }

        return collectClickListener;
    }

    @Override
    protected final void registerActions() {

        // The collect action is registered only when the collect flag equals 1. For any other
        // value, no ACTION_COLLECT entry is added.
        if (newsfeedItem.getCollectFlag() == 1) {
            actionListeners.put(ACTION_COLLECT,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            openShare(VarComponent.getRootActivity(), 6, newsfeedItem.getSourceId(), newsfeedItem.getActorId(), newsfeedItem.getLinkUrl(), "收藏链接", "收藏");
                        }
                    });
        }

        // The delete action shows the same confirmation dialog as getDeleteClickListener and ends
        // in the same deleteShare call.
        if (newsfeedItem.canDelete) {
            actionListeners.put(ACTION_DELETE,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(VarComponent.getCurrentActivity());

                            builder.setMessage(getDeleteMessage(newsfeedItem));

                            builder.setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.delete), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    deleteShare();
                                }
                            });

                            builder.setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.cancel), null);
                            builder.create().show();
                        }
                    });
        }
    }

    /**
     * Sends the delete request, then handles the reply asynchronously. Only a JsonObject reply is
     * processed; any other value, including null, is ignored without feedback.
     */
    private void deleteShare() {

        INetResponse shareDeleteResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject result = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, result)) {
                        // The numeric "result" field is narrowed to int, and only the value 1
                        // counts as success. Any other value passes noError yet leads to no log,
                        // toast or broadcast.
                        long num = result.getNum("result");
                        int d = (int) num;
                        if (d == 1) {
                            StatisticsManager.logFeedAction(1, String.valueOf(statisticsPageId), String.valueOf(newsfeedItem.getId()), String.valueOf(newsfeedItem.getType()));
                            Methods.showToast("删除成功", false);
                            // shareType 1 marks an item of the share list, anything else one of the collection list
                            String action = ((newsfeedItem.profileListType == 1) ? "com.meltavex.mobile.android.DELETE_PROFILE_SHARE" : "com.meltavex.mobile.android.DELETE_PROFILE_COLLECTION");
                            String extra = ((newsfeedItem.profileListType == 1) ? "DELETE_PROFILE_SHARE_ID" : "DELETE_PROFILE_COLLECTION_ID");
                            // The broadcast carries the item id under the list-specific extra key,
                            // plus its pid, so receivers can drop the entry from the matching
                            // list.
                            Intent delete = new Intent(action);
                            delete.putExtra(extra, newsfeedItem.getId());
                            delete.putExtra("PID", newsfeedItem.pid);
                            VarComponent.getRootActivity().sendBroadcast(delete);
                        }

                    } else {
                        VarComponent.getRootActivity().handleAPIResponseError(result);
                    }
                }
            }
        };

        // The request type is the reverse of profileListType's test. For example, profileListType
        // 1 sends 0, while profileListType 2 sends 1 and later broadcasts
        // DELETE_PROFILE_COLLECTION.
        int type = (newsfeedItem.profileListType == 1) ? 0 : 1;
        ServiceProvider.m_shareDelete(newsfeedItem.getSourceId(), type, shareDeleteResponse, false);
    }

    @Override
    public final View.OnClickListener getCommentClickListener() {
        // Not cached: each call returns a new listener.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = (newsfeedItem.profileListType == 1) ? 0 : 1;
                // The type follows the same 1 to 0, otherwise 1 mapping used for delete. The last
                // argument is true only when the tapped view is digg_comment_count.
                ShareLinkCommentFragment.openFromNewsfeed(VarComponent.getRootActivity(), newsfeedItem, getContentText().toString(), BaseCommentFragment.DEFAULT_SOURCE, type, v.getId() == R.id.digg_comment_count);
            }
        };
    }

    @Override
    public final View.OnClickListener getPrimaryClickListener() {
        if (primaryClickListener == null) {
            // Reuses the link listener, so a primary tap opens the link URL directly.
            primaryClickListener = getLinkClickListener();
        }
        return primaryClickListener;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.SHARE_LINK;
    }

    @Override
    public final SpannableStringBuilder getHintText(Context context) {
        return new SpannableStringBuilder(context.getString(R.string.share_comment_hint_text));
    }

    @Override
    public final XiangModel createXiangModel() {
        // Stays null when getImageUrls returns null. A non-null but empty array is still wrapped
        // in a XiangPhotoInfo.
        XiangPhotoInfo xiangPhotoInfo = null;
        String[] imageUrls = getImageUrls();

        if (imageUrls != null) {
            xiangPhotoInfo = new XiangPhotoInfo(imageUrls);
        }

        // The model is stamped with the current wall-clock time; its second argument is passed as
        // null.
        return new XiangShareLinkModel(System.currentTimeMillis(), null, newsfeedItem.getTitle(), newsfeedItem.getDescription(), newsfeedItem.getLinkUrl(), xiangPhotoInfo);

    }

    @Override
    public final void addComment(Message msg, INetResponse response, long time) {
        // Obtains the comment type from Methods.getCommentType with fixed arguments 0, true, 0.
        // msg.obj must be non-null, because its toString supplies both the comment text and the
        // input to buildCommentExtra.
        int type = Methods.getCommentType(VarComponent.getRootActivity(), 0, true, 0);
        ServiceProvider.shareAddComment(newsfeedItem.getActorId(), time, newsfeedItem.getSourceId(), msg.obj.toString(), response, type, buildCommentExtra(this, msg.obj.toString()));
    }

    @Override
    public final void fillShareModel(ShareModel model) {
        String[] imageUrls = getImageUrls();
        // Falls back to the bundled share_link drawable when there are no image URLs, the array is
        // empty, or its first entry is empty. For example, {""} becomes a single drawable-scheme
        // path.
        if (imageUrls == null
                || imageUrls.length == 0 || TextUtils.isEmpty(imageUrls[0])) {

            imageUrls = new String[1];
            imageUrls[0] = RecyclingUtils.Scheme.DRAWABLE.wrap(RecyclingUtils.getResourcePath(
                    R.drawable.share_link));
        }

        // Arrays.asList returns a fixed-size view, so copying it into a new ArrayList gives the
        // model a list it can grow or change.
        model.shareImageUrls = new ArrayList<String>(
                Arrays.asList(imageUrls));
        model.desc = newsfeedItem.getShareInfo();

    }
}
