/*
 * Fills the chat row for a group feed with several photos. bindItem themes the album section
 * itself by direction and sets the title through the inherited bindTitle. It fills the content
 * from the model, or uses a default photo-count text. It loads the cover image with a placeholder
 * that depends on whether the message is a GROUP_FEED_COMMENT, then hides the video button. Unlike
 * the photo and status facades, its long-click handler comes from createLongClickListener, which
 * builds an OnGroupFeedLongClickImpl. Its tap listener has an empty onClick.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_GroupFeedMultiPhoto extends ChatItemFacade_Feed {
    @Override // com.meltavex.mobile.android.chat.utils.ChatItemFacade_Feed
    public final View.OnClickListener createClickListener(final FeedDataModel feedDataModel, final ChatListAdapter chatListAdapter) {
        // The empty onClick still gets set in bindItem, so albumParent is marked clickable, but a
        // tap starts nothing.
        return new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
            }
        };
    }

    @Override // com.meltavex.mobile.android.chat.utils.ChatItemFacade_Feed
    public final View.OnLongClickListener createLongClickListener(FeedDataModel feedDataModel, ChatListAdapter chatListAdapter) {
        // A new handler is made on each call, so each bind gets its own instance tied to that
        // model.
        return new ChatItemFacade_Feed$OnGroupFeedLongClickImpl(chatListAdapter, feedDataModel);
    }

    @Override // com.meltavex.mobile.android.chat.utils.ChatItemFacade_Feed
    public final void bindItem(View view, FeedDataModel feedDataModel, ChatListAdapter chatListAdapter) {
        View albumParent = view.findViewById(R.id.talk_album_parent);
        albumParent.setVisibility(View.VISIBLE);
        Log.e("Morvel", "分享新鲜事_Album");
        if (feedDataModel.chatMessage.isReceived()) {
            // The bubble drawable goes on albumParent itself rather than on an inner message
            // layout.
            ThemeManager.getInstance().applyThemeResource(albumParent, "setBackgroundDrawable", R.drawable.talk_listener_message_bg, Drawable.class);
        } else {
            ThemeManager.getInstance().applyThemeResource(albumParent, "setBackgroundDrawable", R.drawable.talk_sender_message_bg, Drawable.class);
        }
        TextView titleView = (TextView) albumParent.findViewById(R.id.album_title);
        TextView contentView = (TextView) albumParent.findViewById(R.id.status_merge_content);
        View bottomLayout = albumParent.findViewById(R.id.talk_layout_bottom);
        bindTitle(titleView, feedDataModel, chatListAdapter);
        // There are three cases. Non-empty content goes to bindContent. Empty content on a message
        // that is not a GROUP_FEED_COMMENT gets the default text. Empty content on a
        // GROUP_FEED_COMMENT leaves contentView's old text in place.
        if (!TextUtils.isEmpty(feedDataModel.getContent())) {
            bindContent(contentView, feedDataModel, chatListAdapter);
        } else if (feedDataModel.chatMessage.getMessageHistory().type != MessageType.GROUP_FEED_COMMENT) {
            // The format argument is the number of photo URLs. For example, 3 URLs format the
            // string with 3. getPhotoUrls must not be null here.
            contentView.setText(VarComponent.getContext().getString(R.string.talk_model_multi_photo_default, Integer.valueOf(feedDataModel.getPhotoUrls().size())));
        }
        bottomLayout.setVisibility(View.VISIBLE);
        AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) albumParent.findViewById(R.id.album_image);
        LoadOptions loadOptions = new LoadOptions();
        int placeholder = R.drawable.common_default_image_loading;
        // A GROUP_FEED_COMMENT uses feed_group_default_big as both the stub and the failure image.
        // All other types use the common loading drawable.
        if (feedDataModel.chatMessage.getMessageHistory().type == MessageType.GROUP_FEED_COMMENT) {
            placeholder = R.drawable.feed_group_default_big;
        }
        loadOptions.stubImage = placeholder;
        loadOptions.imageOnFail = placeholder;
        imageView.loadImage(!TextUtils.isEmpty(feedDataModel.getPicUrl()) ? feedDataModel.getPicUrl() : "", loadOptions, null);
        // The video button is always hidden. The content view is always made visible, even when
        // its text was not set above.
        albumParent.findViewById(R.id.video_button).setVisibility(View.GONE);
        albumParent.findViewById(R.id.status_merge_content).setVisibility(View.VISIBLE);
        // Both listeners come from the overridable factory methods, so a subclass would change
        // them there.
        albumParent.setOnLongClickListener(createLongClickListener(feedDataModel, chatListAdapter));
        albumParent.setOnClickListener(createClickListener(feedDataModel, chatListAdapter));
    }
}
