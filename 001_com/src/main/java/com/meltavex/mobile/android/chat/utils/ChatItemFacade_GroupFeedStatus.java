/*
 * Renders a group status feed message into a chat row, inside the chat_feed_status block. bindItem
 * themes the background by direction, hides the news block, and binds the title. It shows the link
 * block and content only when content exists, then attaches the listeners. The block is made
 * visible last, after its children are set. A long press uses the status-specific handler from
 * ChatItemFacade_Feed, and a tap does nothing.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_GroupFeedStatus extends ChatItemFacade_Feed {
    @Override
    public final View.OnLongClickListener createLongClickListener(FeedDataModel info, ChatListAdapter adapter) {
        // Unlike the other feed facades, this one uses the status variant of the long-click
        // handler.
        return new ChatItemFacade_Feed$OnGroupFeedStatusLongClickImpl(adapter, info);
    }

    @Override
    public final View.OnClickListener createClickListener(FeedDataModel info, ChatListAdapter adapter) {
        // An empty handler: the row becomes clickable, but a tap does nothing.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        };
    }

    @Override
    public final void bindItem(View v, FeedDataModel info, ChatListAdapter adapter) {
        View feedView = v.findViewById(R.id.chat_feed_status);
        // Writes a fixed error-level log line every time a row is bound.
        Log.e("Morgan","分享新鲜事_GroupFeedStatus");
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.chat_feed_status_layout);
        if (info.chatMessage.isOutgoing()){
            ThemeManager.getInstance().applyThemeResource(linearLayout,"setBackgroundDrawable", R.drawable.feed_remix_head_bg, Drawable.class);
        }else {
            ThemeManager.getInstance().applyThemeResource(linearLayout,"setBackgroundDrawable", R.drawable.feed_remix_head_bg_other, Drawable.class);
        }
        TextView title = (TextView) feedView.findViewById(R.id.feed_status_title);
        TextView content = (TextView) feedView.findViewById(R.id.feed_status_content);
        View blogView = feedView.findViewById(R.id.blog_link);
        RelativeLayout newsLayout = (RelativeLayout) feedView.findViewById(R.id.news_block_layout);
        newsLayout.setVisibility(View.GONE);
        bindTitle(title, info, adapter);

        // Only null is excluded, so an empty string still shows blogView and goes through
        // bindContent. When content is null, the link block and content text stay as they were.
        if (info.getContent() != null) {
            blogView.setVisibility(View.VISIBLE);
            bindContent(content, info, adapter);
        }

        // This resolves to feedView itself because its own id matches, so the listeners cover the
        // whole status block.
        View view = feedView.findViewById(R.id.chat_feed_status);
        view.setOnLongClickListener(createLongClickListener(info, adapter));
        view.setOnClickListener(createClickListener(info, adapter));
        // This comes after bindContent so the content view cannot take taps.
        content.setClickable(false);
        feedView.setVisibility(View.VISIBLE);
    }

}
