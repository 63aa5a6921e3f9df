/*
 * Adapts a blog feed item for the profile page on top of NewsfeedEvent, wiring the card's comment,
 * share, title, content, reply, delete and recommend actions to handlers that check the item's
 * privacy codes before opening the blog reader, the comment screen or the publisher. Title,
 * content and comment clicks all go through createBlogClickListener, which for privacy 4 without
 * accessStatus 1 first asks for text in an input dialog and passes it on as a reason. The share,
 * delete and recommend getters build their listener once and cache it in a field. Deletion runs a
 * confirm dialog, a network delete and, on result 1, a broadcast.
 */
package com.meltavex.mobile.android.profile.item;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.blog.BlogCommentFragment;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.BlogViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareBolgModel;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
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
 * 为个人资料页定制的日志模板
 */
public class ProfileBlog extends NewsfeedEvent {

    /**
     * Built on the first getDeleteClickListener call and returned on every later call.
     */
    private View.OnClickListener deleteListener;

    /**
     * Built on the first getRecommendClickListener call and reused after that.
     */
    private View.OnClickListener recommendListener;

    /**
     * Built on the first getShareClickListener call with isComment false and reused after that.
     */
    private View.OnClickListener shareListener;

    public ProfileBlog(NewsfeedItem item, MiniPublishFragment publishFragment) {
        super(item, publishFragment);
    }

    @Override
    protected final void bindButtons(NewsfeedViewBinder newsfeedViewBinder) {
        // Sets comment mode 2 on the item before delegating to the inherited reply listener, so
        // that listener runs with this mode already set.
        newsfeedViewBinder.commentButton
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Commenting is blocked only when both conditions hold. With privacy 4 and
                        // deletable true, the click falls through to the reply path. With privacy
                        // 4 and deletable false, a toast is shown and nothing else happens.
                        boolean isOwnerBlackHe = newsfeedItem.getPrivacy() == 4;
                        boolean isFansHe = newsfeedItem.deletable;
                        if (isOwnerBlackHe && !isFansHe) {
                            Methods.showToast(RenrenApplication.getContext().getResources().getString(2131755269), false);
                            return;
                        }

                        newsfeedItem.setCommentMode(2);
                        getReplyClickListener().onClick(v);
                    }
                });
        // Only privacy value 99 lets the share go ahead; any other value shows a toast and
        // returns. The publisher is opened with type 1 directly rather than through getShareType.
        newsfeedViewBinder.shareButton
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        boolean isOwnerBlackGuest = newsfeedItem.getPrivacy() == 99;
                        if (!isOwnerBlackGuest) {
                            Methods.showToast(RenrenApplication.getContext().getResources().getString(2131755270), false);
                            return;
                        }
                        openPublisher(VarComponent.getBaseActivity(), 1, newsfeedItem.getSourceId(), newsfeedItem.getActorId(),
                                RenrenApplication.getContext().getResources().getString(2131755235),
                                RenrenApplication.getContext().getResources().getString(2131757219));
                    }
                });
    }

    /**
     * Used by createShareListener when it opens the publisher: an own feed gives 20 and any other
     * feed gives 1.
     */
    @Override
    public final int getShareType() {
        if (isOwnFeed()) {
            return 20;
        }
        return 1;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.BLOG;
    }

    @Override
    public final void sendComment(Message message, INetResponse listener, long miniOwnerId) {
        // The comment is keyed by the item id with the actor id and the given miniOwnerId. The
        // typed text from message.obj goes both to the request and to the comment record, and
        // message.arg1 is passed through unchanged.
        ServiceProvider.m_blogAddComment(newsfeedItem.getId(), newsfeedItem.getActorId(),
                miniOwnerId, message.obj.toString(), message.arg1,
                listener, false, buildCommentRecord(this, message.obj.toString()));
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        String[] urls = getImageUrls();
        // 当没有图的时候，使用占位图
        if (urls == null || urls.length == 0 || TextUtils.isEmpty(urls[0])) {
            urls = new String[1];
            urls[0] = RecyclingUtils.Scheme.DRAWABLE.wrap(
                    RecyclingUtils.resourceIdToString(2131233970));
        }
        // Copies into a new ArrayList because Arrays.asList returns a fixed-size list backed by
        // the array, so later adds on shareImageUrls would fail without the copy.
        shareModel.shareImageUrls = new ArrayList<String>(Arrays.asList(urls));
        shareModel.content = getShareText();
    }

    @Override
    public final XiangModel getXiangModel() {
        String title = newsfeedItem.getActorName();
        long logid = newsfeedItem.getActorId();

        // The actor name is the title and logid holds the actor id. The model is stamped with the
        // current time in milliseconds, and its last argument is null.
        return new XiangShareBolgModel(System.currentTimeMillis(), title, logid, newsfeedItem.getSourceId(), newsfeedItem.getTitle(), newsfeedItem.getDescription(), null);
    }

    @Override 
    public final SpannableStringBuilder getTitleText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Appending an empty string leaves the length at 0, so start is 0 and the span covers
        // exactly the title text. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // outside the clickable range.
        builder.append("");
        final int start = builder.length();
        builder.append(newsfeedItem.getTitle());
        final int end = builder.length();
        final View.OnClickListener listener = createBlogClickListener(false);
        TextViewClickableSpan span = new TextViewClickableSpan(0, listener);
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public final View.OnClickListener getCommentClickListener() {
        // Each call returns a new listener instance; the comment and content variants differ only
        // in the isAddComment flag.
        return createBlogClickListener(true);
    }

    @Override
    public final View.OnClickListener getContentClickListener() {
        return createBlogClickListener(false);
    }

    @Override
    public final void bindContent(NewsfeedViewBinder newsfeedViewBinder) {
        View.OnClickListener listener = createBlogClickListener(false);
        // Only a BlogViewBinder exposes a content view, so other binder types get no content
        // listener.
        if (newsfeedViewBinder instanceof BlogViewBinder) {
            ((BlogViewBinder) newsfeedViewBinder).content.setOnClickListener(listener);
        }
    }

    @Override 
    protected final void initActionListeners() {
        // The image action is registered only for feeds that are not the viewer's own.
        if (!isOwnFeed()) {
            actionListeners.put(ACTION_IMAGE, createImageClickListener(newsfeedItem));
        }

        // The reply action uses the same rule as the recommend listener: only privacy 99 opens the
        // publisher with type 1, and any other value shows a toast.
        actionListeners.put(ACTION_REPLY, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = newsfeedItem.getPrivacy() == 99;
                if (!b) {
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(2131755271), false);
                    return;
                }
                openPublisher(VarComponent.getBaseActivity(), 1, newsfeedItem.getSourceId(), newsfeedItem.getActorId(),
                        RenrenApplication.getContext().getResources().getString(2131755236),
                        RenrenApplication.getContext().getResources().getString(2131757218));
            }
        });

        // The delete action exists only for deletable items; it shows the same confirm dialog as
        // getDeleteClickListener, and only the positive button runs deleteBlog.
        if (newsfeedItem.deletable){
            actionListeners.put(ACTION_DELETE,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RenrenConceptDialog.Builder(VarComponent.getTopActivity())
                            .setMessage("\u4f60\u7684\u597d\u53cb\u5c06\u65e0\u6cd5\u770b\u5230\u6b64\u6761\u65b0\u9c9c\u4e8b\n\u786e\u8ba4\u5220\u9664?")
                            .setPositiveButton(RenrenApplication.getContext().getResources().getString(2131755665),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteBlog();
                                }
                            })
                            .setNegativeButton(RenrenApplication.getContext().getResources().getString(2131755652),null)
                            .create().show();
                }
            });
        }
    }

    /**
     * fromType is 0 for a direct open and 1 when a reason was typed into the input dialog;
     * extraInfo carries that reason or null. The item time is formatted through DateFormat before
     * launch.
     */
    private void showBlogContent(int fromType, String extraInfo) {
        BlogContentFragment.launchProtectedBlog(VarComponent.getBaseActivity(),
                newsfeedItem.getActorId(),
                newsfeedItem.getActorName(),
                newsfeedItem.getId(),
                newsfeedItem.getTitle(),
                newsfeedItem.getDescription(),
                DateFormat.formatTime(newsfeedItem.getTime()),
                null,
                fromType,
                extraInfo,
                newsfeedItem.getType());
    }

    /**
     * The final flag is true only when the view passed in has one specific resource id. The feed
     * content is passed to the comment screen as a string.
     */
    private void openBlogComment(View v, String shieldedReason) {
        BlogCommentFragment.startFromNewsfeed(VarComponent.getBaseActivity(),
                newsfeedItem, getFeedContent().toString(), shieldedReason, BlogCommentFragment.FROM_NEWSFEED,
                (v.getId()==2131299264));
    }

    /**
     * isAddComment chooses the target: true opens the comment screen, false opens the blog
     * content.
     */
    private View.OnClickListener createBlogClickListener(final boolean isAddComment) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isOwnerBlackGuest = newsfeedItem.getPrivacy() == 4;
                boolean isFansGuest = newsfeedItem.accessStatus == 1;
                // Example: privacy 4 with accessStatus 0 shows the input dialog; privacy 4 with
                // accessStatus 1, or any other privacy, opens directly with no reason and fromType
                // 0.
                if (isOwnerBlackGuest && !isFansGuest) {
                    // 需要先在对话框里输入内容才能查看
                    final RenrenConceptDialog dialog = createInputDialog(VarComponent.getTopActivity());

                    dialog.setConfirmButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Here v is the confirm button's view, not the originally clicked
                            // view, so openBlogComment tests the confirm button's id.
                            String reason = dialog.getInputText();
                            // On empty input the dialog stays open and a toast is shown; reason is
                            // reused only for the toast text and is not passed on.
                            if (TextUtils.isEmpty(reason)) {
                                reason = RenrenApplication.getContext().getResources().getString(2131755273);
                                Methods.showToast(reason, false);
                            } else {
                                // Hides the soft keyboard tied to the dialog's input view before
                                // dismissing, then launches with the typed reason.
                                Methods.hideSoftInput(dialog.getInputView());
                                dialog.dismiss();
                                if (isAddComment) {
                                    openBlogComment(v, reason);
                                } else {
                                    showBlogContent(1, reason);
                                }
                            }
                        }
                    });
                    dialog.show();
                } else {
                    if (isAddComment) {
                        openBlogComment(v,null);
                    } else {
                        showBlogContent(0, null);
                    }
                }
            }

        };
    }

    @Override
    public final View.OnClickListener getShareClickListener() {
        if (shareListener == null) {
            shareListener = createShareListener(false);
        }
        return shareListener;
    }

    /**
     * The checks run in order and each returns early. shareDisabled returns silently, a forward
     * privacy other than 99 shows a toast by resource id, and a pending phone binding stops the
     * share. Only then is the publisher opened with getShareType.
     */
    @Override
    public final View.OnClickListener createShareListener(final boolean isComment) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shareDisabled){
                    return;
                }
                if(newsfeedItem.getForwardPrivacy() != 99){
                    Methods.showToast(2131755026, false);
                    return;
                }
                if(BindPhoneUtils.needBindPhone(VarComponent.getBaseActivity()))
                {
                    return;
                }
                openPublisher(VarComponent.getBaseActivity(),getShareType(),newsfeedItem.getSourceId(),newsfeedItem.getActorId(),
                        "\u5206\u4eab\u65e5\u5fd7",
                        "\u5206\u4eab"); 
            }
        };
    }

    @Override
    public final View.OnClickListener getDeleteClickListener() {
        if (deleteListener == null) {
            deleteListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm dialog's positive button calls deleteBlog; the negative button
                    // is given no listener.
                    new RenrenConceptDialog.Builder(VarComponent.getTopActivity())
                            .setMessage("\u4f60\u7684\u597d\u53cb\u5c06\u65e0\u6cd5\u770b\u5230\u6b64\u6761\u65b0\u9c9c\u4e8b\n\u786e\u8ba4\u5220\u9664?")
                            .setPositiveButton(RenrenApplication.getContext().getResources().getString(2131755665),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteBlog();
                                }
                            })
                            .setNegativeButton(RenrenApplication.getContext().getResources().getString(2131755652),null)
                            .create().show();
                }
            };
        }

        return deleteListener;
    }

    @Override
    public final View.OnClickListener getRecommendClickListener() {
        if (recommendListener == null) {
            recommendListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only privacy 99 opens the publisher with type 1; any other value shows a
                    // toast and returns.
                    boolean b = newsfeedItem.getPrivacy() == 99;
                    if (!b) {
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(2131755271), false);
                        return;
                    }
                    openPublisher(VarComponent.getBaseActivity(), 1, newsfeedItem.getSourceId(), newsfeedItem.getActorId(),
                            RenrenApplication.getContext().getResources().getString(2131755236),
                            RenrenApplication.getContext().getResources().getString(2131757218));
                }
            };
        }

        return recommendListener;
    }

    /**
     * Deletes by source id. Only a response that passes Methods.noError with result 1 logs the
     * action, shows a toast and broadcasts the removal; any other result leaves everything
     * unchanged with no message.
     */
    private void deleteBlog() {
        INetResponse listeners = new INetResponse(){
            @Override
            public void response(INetRequest request, JsonValue value, Throwable error) {
                JsonObject json = (JsonObject) value;
                if (Methods.noError(request, json )) {
                    // The numeric result is narrowed to int before the check against 1.
                    final int result = (int) json.getNum("result");
                    if (result == 1) {
                        //收集信息
                        StatisticsManager.logFeedAction(1, String.valueOf(statisticsPageId), String.valueOf(newsfeedItem.getId())
                                , String.valueOf(newsfeedItem.getType()));
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(2131755272), false);
                        // Receivers must match this action string and the two extra keys; the item
                        // id and pid let them find the entry to remove.
                        Intent intent = new Intent("com.meltavex.mobile.android.DELETE_PROFILE_BLOG");
                        intent.putExtra("DELETE_PROFILE_BLOG_ID", newsfeedItem.getId());
                        intent.putExtra("PID", newsfeedItem.pid);
                        VarComponent.getBaseActivity().sendBroadcast(intent);

                    }
                }
            }
        };
        ServiceProvider.m_blogDelete(newsfeedItem.getSourceId(), listeners,
                false);
    }
}
