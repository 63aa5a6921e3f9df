/*
 * Turns a shared blog entry on a profile list into a feed event, wiring its share, collect,
 * delete, comment and content taps and filling the share payload. The share, delete, collect and
 * content listeners are built lazily and cached in fields, so each getter returns the same
 * instance on later calls. Delete always goes through a confirmation dialog, then deleteShare,
 * then the network response, which broadcasts the removed id. The flag profileListType == 1
 * chooses the share variant over the collection variant in three places: comment type, delete type
 * and broadcast action.
 */
package com.meltavex.mobile.android.profile.item;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareBolgModel;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Feed event for a shared blog item; the inherited feedItem and item fields supply every id, link
 * and title used below.
 */
public class ProfileShareBlog extends NewsfeedEvent
{
    private OnClickListener contentListener;
    private OnClickListener deleteListener;
    private OnClickListener collectListener;
    private OnClickListener shareListener;

    public ProfileShareBlog(NewsfeedItem item, MiniPublishFragment miniPublishFragment) {
        super(item, miniPublishFragment);
    }

    @Override
    protected void initActions() {
        // Share and collect are offered only when the share status is 1; share also needs
        // isShareDisabled to be false, while collect does not.
        if (feedItem.getShareStatus() == 1) {
            if (!isShareDisabled()) {
                actionMap.put(shareAction, createShareListener(feedItem));
            }
            actionMap.put(collectAction, new OnClickListener() {
                public void onClick(View view) {
                    shareOrCollect(VarComponent.getCurrentActivity(), 1, item.getSourceId(), item.getActorId(), "收藏日志", "收藏");
                }
            });
        }
        // Deletion runs only after the user confirms in a dialog; the negative button has a null
        // listener, so cancelling just closes the dialog.
        if (feedItem.canDelete) {
            actionMap.put(ACTION_DELETE, new OnClickListener() {
                public void onClick(final View view) {
                    new RenrenConceptDialog.Builder(VarComponent.getRootActivity())
                            .setMessage(getDeleteMessage(item))
                            .setPositiveButton(RenrenApplication.getContext().getResources()
                                            .getString(R.string.shortvideo_fragment_delete),
                                    new OnClickListener() {
                                        public void onClick(View view) {
                                            deleteShare();
                                        }
                                    }
                            )
                            .setNegativeButton(RenrenApplication.getContext().getResources()
                                            .getString(R.string.network_cancle)
                                    , null).create().show();
                }
            });
        }
    }

    @Override
    public void addComment(Message message, INetResponse iNetResponse, long replyId) {
        // The message text comes from message.obj via toString and is used twice: as the comment
        // body and to build the comment info attached to the request.
        ServiceProvider.shareAddComment(feedItem.getActorId(),
                replyId,
                feedItem.getSourceId(),
                message.obj.toString(), iNetResponse,
                Methods.buildRequestExtra(VarComponent.getCurrentActivity(), 0, true, 0),
                createCommentInfo(this, message.obj.toString()));
    }


    @Override
    protected void bindActionViews(NewsfeedViewBinder viewBinder) {
        // This share handler skips the bind-phone check that getShareClickListener performs.
        viewBinder.shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareOrCollect(VarComponent.getCurrentActivity(), 1, item.getSourceId(), item.getActorId(), "分享日志", "分享");
            }
        });
        OnClickListener listener =
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click type is set to 2 before delegating, so the shared item click
                        // listener can tell a content tap from other taps on this item.
                        item.setClickType(2);
                        getItemClickListener().onClick(v);
                    }
                };
        viewBinder.contentView.setOnClickListener(listener);
    }

    @Override
    public void fillShareModel(ShareModel shareModel) {
        String[] imageUrls = getImageUrls();
        // The default image is used when the URL array is null or empty or its first entry is
        // empty; for example, {"", "u2"} is replaced because only index 0 is checked.
        boolean x = imageUrls == null || imageUrls.length == 0 || TextUtils.isEmpty(imageUrls[0]);
        if (x) {
            imageUrls = new String[]{RecyclingUtils.Scheme.DRAWABLE.wrap(RecyclingUtils.resIdToString(R.drawable.common_default_image))};
        }
        // The array is copied into a new ArrayList because Arrays.asList returns a fixed-size
        // view.
        shareModel.shareImageUrls = new ArrayList<>(Arrays.asList(imageUrls));
        shareModel.desc = feedItem.getShareSummary();
    }

    @Override
    public SpannableStringBuilder getActionText(Context context) {
        return new SpannableStringBuilder(context.getString(R.string.newsfeed_item_action_share_text));
    }

    @Override
    public OnClickListener getShareClickListener() {
        // Created on first call and cached, so repeated binds reuse a single listener.
        if (shareListener == null) {
            shareListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If needBindPhone returns true the share is abandoned; the dialog or redirect
                    // it may show is up to that utility.
                    if (BindPhoneUtils.needBindPhone(VarComponent.getCurrentActivity())) {
                        return;
                    }
                    shareOrCollect(VarComponent.getCurrentActivity(), 1, item.getSourceId(), item.getActorId(), "分享日志", "分享");
                }
            };
        }
        return shareListener;
    }

    @Override
    public OnClickListener getDeleteClickListener() {
        if (deleteListener == null) {
            deleteListener = new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Same confirmation flow as the delete action in initActions; confirming calls
                    // deleteShare.
                    new RenrenConceptDialog.Builder(VarComponent.getRootActivity())
                            .setMessage(getDeleteMessage(item))
                            .setPositiveButton(RenrenApplication.getContext().getResources()
                                            .getString(R.string.shortvideo_fragment_delete),
                                    new OnClickListener() {
                                        public void onClick(View view) {
                                            deleteShare();
                                        }
                                    }
                            )
                            .setNegativeButton(RenrenApplication.getContext().getResources()
                                            .getString(R.string.network_cancle)
                                    , null).create().show();
                }
            };
        }
        return this.deleteListener;
    }

    @Override
    public NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.SHARE_BLOG;
    }

    @Override
    public OnClickListener getContentClickListener() {
        // Opens the blog page for the shared resource, passing its link, owner, title,
        // description, formatted time and type.
        if (contentListener == null) {
            contentListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the statistics event before navigating, so the event is recorded even
                    // if launching the blog fails.
                    StatisticsManager.logEvent("4");
                    // 跳转到日志页面
                    BlogContentFragment.launchBlog(
                            VarComponent.getCurrentActivity(),
                            item.getShareResourceId(),
                            item.getShareLink(),
                            item.getShareOwnerId(),
                            item.getTitle(),
                            item.getDescription(),
                            DateFormat.formatTime(item.getTime()) + "",
                            item.getType());

                }
            };
        }
        return contentListener;
    }

    @Override
    public SpannableStringBuilder getTitleText() {
        // The whole title is one clickable span from 0 to its length, so tapping any character
        // opens the blog through getContentClickListener.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(feedItem.getTitle());
        builder.setSpan(new TextViewClickableSpan(textColor, getContentClickListener()), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public OnClickListener getCollectClickListener() {
        if (collectListener == null) {
            collectListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareOrCollect(VarComponent.getCurrentActivity(), 1, item.getSourceId(), item.getActorId(), "收藏日志", "收藏");
                }
            };
        }
        return collectListener;
    }

    @Override
    public OnClickListener getCommentClickListener() {
        // A new listener is returned on every call rather than cached like the other listeners.
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Profile list type 1 maps to comment type 0 and any other value to 1; deleteShare
                // uses the same mapping for its delete type.
                int commentType = item.profileListType == 1 ? 0 : 1;
                // The last argument is true only when the tapped view has that specific resource
                // id.
                ShareBlogCommentFragment.show(VarComponent.getCurrentActivity(), item, getContentText().toString(),
                        BaseCommentFragment.FEED_SOURCE, commentType, view.getId() == 2131299264);
            }
        };
    }


    @Override
    public XiangModel createXiangModel() {
        String link = feedItem.getShareLink();
        long time = feedItem.getShareResourceId();
        // Built from the share link and share resource id, with the current time in milliseconds
        // as the first argument and a null last argument.
        return new XiangShareBolgModel(System.currentTimeMillis(),
                link,
                time,
                feedItem.getShareOwnerId(),
                feedItem.getTitle(),
                feedItem.getDescription(),
                null);
    }

    /**
     * Sends the delete request; the callback reports success and broadcasts the deleted id so that
     * listening screens can drop the entry.
     */
    private void deleteShare() {
        INetResponse iNetResponse = new INetResponse() {
            @Override
            public void response(INetRequest inetrequest, JsonValue jsonvalue, Throwable throwable) {
                // Responses that are not JSON objects, including those carrying only a throwable,
                // are ignored without any message to the user.
                if (jsonvalue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonvalue;
                    // API errors are passed to the current activity's handler and stop processing
                    // before the result check.
                    if (!Methods.noError(inetrequest, jsonObject)) {
                        VarComponent.getCurrentActivity().handleAPIResponseError(jsonObject);
                        return;
                    }
                    // Only a result of exactly 1 counts as success; any other value leaves the
                    // item in place and shows nothing.
                    if ((int) jsonObject.getNum("result") == 1) {
                        StatisticsManager.logFeedAction(1, String.valueOf(statisticsPageId), String.valueOf(item.getId()), String.valueOf(item.getType()));
                        Methods.showToast("删除成功", false);
                        // Profile list type 1 broadcasts the share-delete action with the share id
                        // key; any other value uses the collection action and key. For example,
                        // type 1 with id 42 sends DELETE_PROFILE_SHARE_ID = 42 plus the PID extra.
                        String action = item.profileListType == 1 ? "com.meltavex.mobile.android.DELETE_PROFILE_SHARE" : "com.meltavex.mobile.android.DELETE_PROFILE_COLLECTION";
                        String putIntExtraId = item.profileListType == 1 ? "DELETE_PROFILE_SHARE_ID" : "DELETE_PROFILE_COLLECTION_ID";
                        Intent intent = new Intent(action);
                        intent.putExtra(putIntExtraId, item.getId());
                        intent.putExtra("PID", item.pid);
                        VarComponent.getCurrentActivity().sendBroadcast(intent);
                    }
                }
            }
        };
        // Type 1 sends delete type 0 and any other value sends 1; the false argument is passed
        // through to the service call as given.
        int deleteType = feedItem.profileListType == 1 ? 0 : 1;
        ServiceProvider.m_shareDelete(feedItem.getSourceId(), deleteType, iNetResponse, false);
    }


}
