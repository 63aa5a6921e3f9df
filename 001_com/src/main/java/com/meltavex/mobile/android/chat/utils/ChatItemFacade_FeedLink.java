/*
 * Binds a link feed row. It shows the link section and sets the bubble background on the wrapper
 * layout, not on the section itself. It hides the media layout, routes the title and content
 * through the base rich-text binding and loads the favicon. It then attaches the shared long-press
 * listener and a link click listener to the section and hides the sender name.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_FeedLink extends ChatItemFacade_FeedPhoto {
    @Override
    public final void bindItem(View itemView, FeedDataModel model, ChatListAdapter adapter) {
        View contentView = itemView.findViewById(R.id.feeds_link);
        contentView.setVisibility(View.VISIBLE);

        // The wrapper is looked up from itemView, not contentView, and takes the left or right
        // bubble depending on whether the message was received.
        LinearLayout feedLinkWrapper = (LinearLayout) itemView.findViewById(R.id.feed_link_wrapper);
        if (model.chatMessage.isReceived()) {
            ThemeManager.getInstance().applyTheme(feedLinkWrapper, "setBackgroundDrawable", R.drawable.chat_bubble_left, Drawable.class);
        } else {
            ThemeManager.getInstance().applyTheme(feedLinkWrapper, "setBackgroundDrawable", R.drawable.chat_bubble_right, Drawable.class);
        }

        TextView feedTitle = (TextView) contentView.findViewById(R.id.feed_link_title);
        TextView feedContent = (TextView) contentView.findViewById(R.id.feed_link_content);
        View dividerLine = contentView.findViewById(R.id.feed_divider_line);
        RelativeLayout feedMediaLayout = (RelativeLayout) contentView.findViewById(R.id.feed_media_layout);
        feedMediaLayout.setVisibility(View.GONE);
        // Only received rows hide the no-photo image; on sent rows its visibility is left as it
        // was.
        if (model.chatMessage.isReceived()) {
            ((ImageView) contentView.findViewById(R.id.feed_without_photo)).setVisibility(View.GONE);
        }
        dividerLine.setVisibility(View.VISIBLE);

        bindTitle(feedTitle, model, adapter);
        bindContent(feedContent, model, adapter);

        AutoAttachRecyclingImageView faviconView = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.feed_link_favicon);
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_photo_square;
        options.imageOnFail = R.drawable.common_default_photo_square;
        String picUrl = model.getPicUrl();
        // A null or empty picUrl is passed on as an empty string, with the default square photo as
        // both the stub and the failure image.
        String iconUrl = TextUtils.isEmpty(picUrl) ? "" : picUrl;
        faviconView.loadImage(iconUrl, options, null);

        // Content is made non-clickable, so the section gets the taps; looking up R.id.feeds_link
        // on contentView returns contentView itself.
        feedContent.setClickable(false);
        View longClickView = contentView.findViewById(R.id.feeds_link);
        longClickView.setOnLongClickListener(new ChatItemFacade_Feed$OnFeedLongClickImpl(adapter, model));
        longClickView.setOnClickListener(createClickListener(model, adapter));
        TextView feedSenderName = (TextView) contentView.findViewById(R.id.feed_sender_name);
        feedSenderName.setVisibility(View.GONE);
    }

    @Override
    public final View.OnClickListener createClickListener(FeedDataModel model, ChatListAdapter adapter) {
        return new ChatItemFacade_FeedLink$1(this, model, adapter);
    }
}
