/*
 * Binds a blog feed row. It chooses the bubble side by whether the message was received, writes
 * the type label and routes the title and content through the base rich-text binding. The whole
 * blog section and the title each get their own click-listener instance that opens the blog. A
 * long press on the section goes to the shared feed long-press listener.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;

public class ChatItemFacade_FeedBlog extends ChatItemFacade_Feed {

    @Override
    public final void bindItem(View itemView, FeedDataModel model, ChatListAdapter adapter) {
        View contentView = itemView.findViewById(R.id.feeds_blog);
        if (model.chatMessage.isReceived()) {
            ThemeManager.getInstance().applyTheme(contentView, "setBackgroundDrawable", R.drawable.chat_bubble_left, Drawable.class);
        } else {
            ThemeManager.getInstance().applyTheme(contentView, "setBackgroundDrawable", R.drawable.chat_bubble_right, Drawable.class);
        }

        TextView blogType = (TextView) contentView.findViewById(R.id.blog_type_description);
        TextView blogTitle = (TextView) contentView.findViewById(R.id.blog_title);
        TextView blogContent = (TextView) contentView.findViewById(R.id.blog_content);
        View dividerLine = contentView.findViewById(R.id.feed_divider_line);

        String feedName = model.displayTitle;
        blogType.setText(feedName);
        dividerLine.setVisibility(View.VISIBLE);

        // Title and content go through setRichText, so an empty value leaves whatever text the
        // view already held.
        bindTitle(blogTitle, model, adapter);
        bindContent(blogContent, model, adapter);

        contentView.setVisibility(View.VISIBLE);

        // Installs CustomLinkMovementMethod on the title, which also gets its own click listener
        // below.
        blogTitle.setMovementMethod(CustomLinkMovementMethod.getInstance());

        View longClickView = contentView.findViewById(R.id.feeds_blog);
        longClickView.setOnLongClickListener(new ChatItemFacade_Feed$OnFeedLongClickImpl(adapter, model.chatMessage));
        longClickView.setOnClickListener(createClickListener(model, adapter));
        blogTitle.setOnClickListener(createClickListener(model, adapter));
    }

    @Override
    public final View.OnClickListener createClickListener(FeedDataModel model, ChatListAdapter adapter) {
        return new ChatItemFacade_FeedBlog$1(this, model, adapter);
    }

    /**
     * Returns no listener, because bindItem attaches its long-press listener directly.
     */
    @Override
    protected final View.OnLongClickListener createLongClickListener(FeedDataModel model, ChatListAdapter adapter) {
        return null;
    }
}
