/*
 * Turns one group status post into a newsfeed event: it sends comments on the post, sets its
 * comment click handlers and fills its action menu with report and delete. When the host fragment
 * is a NewLbsGroupFeedFragment whose canShowFeeds() returns true, the comment button and text get
 * that fragment's joinClickListener. Otherwise the comment button opens the mini publisher, and
 * getCommentClickListener opens the comment page unless readOnly is set. Delete first asks for
 * confirmation, then calls ServiceProvider.deleteGroupFeed. When the reply code is 1, it
 * broadcasts "group_feed_delete_action" with the item id.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.GroupFeedCommentFragment;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class GroupFeedStatus extends NewsfeedEvent {

    /**
     * When true, the listener returned by getCommentClickListener ignores clicks; it defaults to
     * false.
     */
    public boolean readOnly;

    public GroupFeedStatus(NewsfeedItem item, MiniPublishFragment fragment) {
        super(item, fragment);
    }

    /** 本条的评论: publishWithDraft 把评论文字放在 message.obj, userId 是回复的人 */
    @Override
    public final void sendComment(Message message, final INetResponse response, long userId) {
        // The group id and feed id pick the post and item.getUserId() is its poster; a message.obj
        // that is not a String or null throws ClassCastException at this cast.
        ServiceProvider.requestGroupFeed(item.getGroupId(), item.getId(), 3, item.getUserId(), (String) message.obj, userId, response, false);
    }

    @Override
    public final void bindListeners(final NewsfeedViewBinder viewBinder) {
        // If the fragment is of another type or canShowFeeds() is false, this method leaves both
        // listeners untouched.
        if (fragment instanceof NewLbsGroupFeedFragment && ((NewLbsGroupFeedFragment)fragment).canShowFeeds()) {
            viewBinder.commentButton.setOnClickListener(((NewLbsGroupFeedFragment) fragment).joinClickListener);
            viewBinder.commentTextView.setOnClickListener(((NewLbsGroupFeedFragment) fragment).joinClickListener);
        }
    }

    @Override
    public final boolean isShareable() {
        // Group status posts are never offered for sharing.
        return false;
    }

    @Override
    public final OnClickListener getCommentClickListener() {
        OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // readOnly is read at click time, so setting it after the listener was handed out
                // still takes effect.
                if (!readOnly) {
                    BaseActivity activity = VarComponent.getCurrentActivity();
                    int commentId = BaseCommentFragment.FROM_FEED;
                    NewsfeedItem item = GroupFeedStatus.this.item;
                    v.getId();
                    // FROM_FEED tells the comment page that it was opened from a feed item.
                    GroupFeedCommentFragment.openFromFeedItem(activity, item, commentId);
                }
            }
        };
        return listener;
    }

    @Override
    public final SpannableStringBuilder getRichTitle() {
        // A non-empty summary wins over the title; with a null or empty summary the title is
        // parsed instead, using the current context.
        return TextUtils.isEmpty(item.getSummary()) ? RichTextParser.getInstance().parse(VarComponent.getCurrentContext(), item.getTitle()) :
            RichTextParser.getInstance().parse(VarComponent.getCurrentContext(), item.getSummary());
    }
    
    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.STATUS;
    }

    @Override
    protected final void initActions() {
        // Clearing first lets repeated calls rebuild the menu without keeping entries that no
        // longer apply, such as a delete action for a group that has since become type 4.
        actions.clear();

        // 他人发布的消息才添加此操作
        if (Variables.user_id != item.getUserId()) {
            // The report listener gets the poster's id and name, not the current user's.
            actions.put(ACTION_REPORT, createReportClickListener(item.getUserId(), item.getUserName()));
        }

        // 删除
        if (Variables.user_id == item.getOwnerId() ||   // 目标群主是我
                (Variables.user_id == item.getUserId()) ||  // 或者是我的消息
                item.isGroupAdmin()) {                      // 是群管理员发的消息
            // Long.parseLong throws NumberFormatException for a non-numeric group id before the -1
            // check below is reached; a group missing from the local cache gives null.
            GroupInfo group = GroupManager.INSTANCE.getLocalGroupInfo(Long.parseLong(item.getGroupId()));
            // Only a locally known group of type 4 blocks deletion; a group that is not cached
            // counts as normal.
            boolean normal = (group == null) || (group.groupType != 4);
            // Group id -1 never gets a delete action, even for the owner.
            if (normal && Long.parseLong(item.getGroupId()) != -1) {
                actions.put(ACTION_DELETE, createDeleteListener());
            }
        }
    }

    @Override
    protected final void bindClickHandlers(NewsfeedViewBinder viewBinder) {
        // Same condition as bindListeners; the return keeps the mini publisher listener below from
        // replacing the join listener.
        if (fragment instanceof NewLbsGroupFeedFragment && ((NewLbsGroupFeedFragment)fragment).canShowFeeds()) {
            viewBinder.commentButton.setOnClickListener(((NewLbsGroupFeedFragment) fragment).joinClickListener);
            return;
        }
        viewBinder.commentButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Option selection is turned off before the publisher opens.
                MiniPublisherMode mode = new MiniPublisherMode(100, null, -1, -1);
                mode.setOptionEnabled(false);
                publishComment(mode, true);
            }
        });

    }

    /**
     * The click only shows the dialog; the delete request is sent only from the positive button,
     * and the cancel button's listener is empty.
     */
    private OnClickListener createDeleteListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                final INetResponse responseListener = new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonValue response) {
                        // A reply that is not a JSON object, or that Methods.noError rejects, is
                        // dropped without a toast.
                        if (!(response instanceof JsonObject) || !Methods.noError(request, (JsonObject) response)) {
                            return;
                        }
                        long code = ((JsonObject) response).getNum("code");
                        String summary = ((JsonObject) response).getString("summary");
                        // Code 1 shows the success toast and broadcasts the deleted item's id to
                        // receivers of that action; any other code shows the server's summary as
                        // the toast text.
                        if (code == 1) {
                            Methods.showToast(RenrenApplication.getContext().getString(R.string.delete_succeed), false);
                            // 发送删除广播
                            Intent intent = new Intent("group_feed_delete_action");
                            intent.putExtra("deleted_item_id", item.getId());
                            RenrenApplication.getContext().sendBroadcast(intent);
                        } else {
                            Methods.showToast(summary, false);
                        }
                    }
                };
                // The dialog is built from the activity's current context at click time, not the
                // context current when the listener was created.
                RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(VarComponent.getCurrentContext());
                builder.setMessage(R.string.item_del_confirm_message);
                builder.setPositiveButton(R.string.item_del, new OnClickListener() {
                            public void onClick(View v) {
                                // responseListener is captured from the outer click, so each
                                // confirmation sends a request handled by that click's listener.
                                ServiceProvider.deleteGroupFeed(responseListener, item.getGroupId(), item.getId(), false);
                            }
                    }).setNegativeButton(R.string.cancel, new OnClickListener() {
                            public void onClick(View v) {
                            }
                    })
                    .setCanceledOnTouchOutside(false)
                    .create()
                    .show();
            }
        };
    }
}
