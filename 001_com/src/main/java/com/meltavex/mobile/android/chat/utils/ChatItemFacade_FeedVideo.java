/*
 * Fills the chat row for a shared video feed and sends a tap to one of three screens, chosen by a
 * numeric feed type. It extends the photo facade but overrides both the click and the bind. From
 * that parent it keeps only createLongClickListener, which returns null. bindItem shows the video
 * section and themes the bubble by direction. It sets the title, renders the content through
 * RichTextParser and loads the cover image with loading placeholders. It attaches
 * OnFeedLongClickImpl for long clicks. The tap listener reads the feed type from the message
 * history only when the tap happens.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.ShortVideoCommentFragment;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;

public class ChatItemFacade_FeedVideo extends ChatItemFacade_FeedPhoto {
    @Override // com.meltavex.mobile.android.chat.utils.ChatItemFacade_FeedPhoto, com.meltavex.mobile.android.chat.utils.ChatItemFacade_Feed
    public final View.OnClickListener createClickListener(final FeedDataModel feedDataModel, final ChatListAdapter chatListAdapter) {
        return new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                int feedType;
                // The type string is looked for in one of two places. For FEED_TO_TALK it is
                // feedTalk.type. For APPMSG it is appMsg.feedToTalk.type, but only when the app
                // message type value is "10".
                MessageHistory messageHistory = feedDataModel.chatMessage.getMessageHistory();
                if (messageHistory.type == MessageType.FEED_TO_TALK) {
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric type
                    // string, and that exception leaves onClick.
                    feedType = Integer.parseInt(messageHistory.feedTalk.type);
                } else if (messageHistory.type == MessageType.APPMSG && "10".equals(messageHistory.appMsg.type.getValue())) {
                    feedType = Integer.parseInt(messageHistory.appMsg.feedToTalk.type);
                } else {
                    // Any other message type, or an APPMSG whose type value is not "10", makes the
                    // tap do nothing.
                    return;
                }
                // For example, a type string of "1011" parses to 1011 and opens
                // ShortVideoCommentFragment with BaseCommentFragment.DEFAULT_FROM.
                if (feedType == 1011) {
                    ShortVideoCommentFragment.start(chatListAdapter.activity, feedDataModel.sourceId, feedDataModel.authorId, feedDataModel.mAuthor, BaseCommentFragment.DEFAULT_FROM);
                } else if (feedType == 1113) {
                    // Types 1113 and 117 both open LiveVideoActivity. The activity comes from
                    // VarComponent.getCurrentActivity rather than from the adapter.
                    LiveVideoActivity.startWithPlayer(VarComponent.getCurrentActivity(), feedDataModel.sourceId, feedDataModel.authorId);
                } else if (feedType == 117) {
                    LiveVideoActivity.startWithPlayer(VarComponent.getCurrentActivity(), feedDataModel.sourceId, feedDataModel.authorId);
                } else {
                    // Every other parsed type, such as 0, opens VideoShareCommentFragment. The
                    // Bundle marks it from_message true.
                    Bundle bundle = new Bundle();
                    bundle.putLong("source_id", feedDataModel.sourceId);
                    bundle.putLong("uid", feedDataModel.authorId);
                    bundle.putString("user_name", feedDataModel.mAuthor);
                    bundle.putBoolean("from_message", true);
                    DesktopActivityManager.getInstance().startFragment(chatListAdapter.activity, null, VideoShareCommentFragment.class, bundle, null);
                }
            }
        };
    }

    @Override // com.meltavex.mobile.android.chat.utils.ChatItemFacade_FeedPhoto, com.meltavex.mobile.android.chat.utils.ChatItemFacade_Feed
    public final void bindItem(View view, FeedDataModel feedDataModel, ChatListAdapter chatListAdapter) {
        View videoParent = view.findViewById(R.id.talk_video_parent);
        // The section is made visible before binding, unlike the status facade, which shows it
        // last.
        videoParent.setVisibility(View.VISIBLE);
        Log.e("Morvel", "分享新鲜事_Video");
        LinearLayout messageLayout = (LinearLayout) view.findViewById(R.id.video_message);
        if (feedDataModel.chatMessage.isReceived()) {
            ThemeManager.getInstance().applyThemeResource((View) messageLayout, "setBackgroundDrawable", R.drawable.talk_listener_message_bg, Drawable.class);
        } else {
            ThemeManager.getInstance().applyThemeResource((View) messageLayout, "setBackgroundDrawable", R.drawable.talk_sender_message_bg, Drawable.class);
        }
        TextView titleView = (TextView) videoParent.findViewById(R.id.video_title);
        TextView contentView = (TextView) videoParent.findViewById(R.id.video_content);
        View bottomLayout = videoParent.findViewById(R.id.talk_layout_bottom);
        ((RelativeLayout) videoParent.findViewById(R.id.audio_layout)).setVisibility(View.GONE);
        // The bottom bar is always shown here, whether or not there is content.
        bottomLayout.setVisibility(View.VISIBLE);
        titleView.setText(feedDataModel.displayTitle);
        // Empty content clears contentView's text.
        if (!TextUtils.isEmpty(feedDataModel.getContent())) {
            // If the parser returns null, the raw content string is shown instead.
            CharSequence richText = RichTextParser.getInstance().parse(chatListAdapter.activity, feedDataModel.getContent());
            if (richText == null) {
                richText = feedDataModel.getContent();
            }
            contentView.setText(richText);
        } else {
            contentView.setText("");
        }
        AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) videoParent.findViewById(R.id.video_image);
        // The same loading drawable serves as both the stub shown while loading and the image
        // shown on failure.
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.common_default_image_loading;
        loadOptions.imageOnFail = R.drawable.common_default_image_loading;
        // An empty or null URL is passed as "" and ends on the loadOptions images.
        imageView.loadImage(!TextUtils.isEmpty(feedDataModel.getPicUrl()) ? feedDataModel.getPicUrl() : "", loadOptions, null);
        // The long click uses OnFeedLongClickImpl directly, not the null from the inherited
        // createLongClickListener.
        videoParent.setOnLongClickListener(new ChatItemFacade_Feed$OnFeedLongClickImpl(chatListAdapter, feedDataModel));
        videoParent.setOnClickListener(createClickListener(feedDataModel, chatListAdapter));
        ((TextView) videoParent.findViewById(R.id.talk_nick)).setVisibility(View.GONE);
    }
}
