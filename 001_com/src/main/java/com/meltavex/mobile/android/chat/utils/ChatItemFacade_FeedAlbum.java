/*
 * Binds an album feed row as a subclass of ChatItemFacade_FeedPhoto. It shows the album section
 * and picks the left or right bubble background by whether the message was received. It fills the
 * type label, title and content as plain text and loads the cover through the recycling image
 * loader. Finally it attaches the shared feed long-press listener and an album click listener to
 * the section.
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
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_FeedAlbum extends ChatItemFacade_FeedPhoto {
    @Override
    public final void bindItem(View itemView, FeedDataModel model, ChatListAdapter adapter) {
        View contentView = itemView.findViewById(R.id.feeds_album);
        contentView.setVisibility(View.VISIBLE);
        Log.e("Alden", "分享新鲜事_Album");
        // Received messages take the left bubble and sent ones the right; the drawable goes
        // through ThemeManager.applyTheme by setter name rather than by a direct call.
        if (model.chatMessage.isReceived()) {
            ThemeManager.getInstance().applyTheme(contentView, "setBackgroundDrawable", R.drawable.chat_bubble_left, Drawable.class);
        } else {
            ThemeManager.getInstance().applyTheme(contentView, "setBackgroundDrawable", R.drawable.chat_bubble_right, Drawable.class);
        }

        TextView feedTypeDescription = (TextView) contentView.findViewById(R.id.feed_type_description);
        TextView feedContent = (TextView) contentView.findViewById(R.id.feed_content);
        TextView feedTitle = (TextView) contentView.findViewById(R.id.feed_title);
        View dividerLine = contentView.findViewById(R.id.feed_divider_line);

        String feedName = model.displayTitle;
        String picUrl = model.getPicUrl();
        String title = model.getTitle();
        String content = model.getContent();

        feedTypeDescription.setText(feedName);
        feedContent.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);

        AutoAttachRecyclingImageView faviconView = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.feed_photo_favicon);
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_photo_square;
        options.imageOnFail = R.drawable.common_default_photo_square;
        // A null or empty picUrl is passed on as an empty string, and the default square photo is
        // set as both the stub and the failure image.
        String iconUrl = TextUtils.isEmpty(picUrl) ? "" : picUrl;
        faviconView.loadImage(iconUrl, options, null);

        // Unlike the blog and link rows, title and content are set here as plain text, not through
        // the rich-text parser, so null values clear the views.
        feedContent.setText(content);
        feedTitle.setText(title);
        contentView.findViewById(R.id.feed_video_mask).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.album_feed_duplicate_other_gif).setVisibility(View.GONE);

        // Looking up R.id.feeds_album on contentView returns contentView itself, because a view
        // matches its own id, so both listeners cover the whole album section.
        View longClickView = contentView.findViewById(R.id.feeds_album);
        longClickView.setOnLongClickListener(new ChatItemFacade_Feed$OnFeedLongClickImpl(adapter, model));
        longClickView.setOnClickListener(createClickListener(model, adapter));
    }

    @Override
    public final View.OnClickListener createClickListener(FeedDataModel model, ChatListAdapter adapter) {
        return new ChatItemFacade_FeedAlbum$1(this, model, adapter);
    }
}
