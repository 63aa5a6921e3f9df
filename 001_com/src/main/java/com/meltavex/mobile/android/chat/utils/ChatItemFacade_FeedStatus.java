/*
 * Fills the chat row for a shared status feed and opens StatusCommentFragment on tap. bindItem
 * themes the bubble by direction and hides the audio layout. When the content is non-null it also
 * sets the title, shows the bottom bar and hands the text to the inherited bindContent. It then
 * attaches OnFeedLongClickImpl and the tap listener and makes the status section visible. The tap
 * listener reads the model when it fires, passing the author, the source and the content in a
 * Bundle.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_FeedStatus extends ChatItemFacade_Feed {
    @Override // com.meltavex.mobile.android.chat.utils.ChatItemFacade_Feed
    public final View.OnClickListener createClickListener(final FeedDataModel feedDataModel, final ChatListAdapter chatListAdapter) {
        return new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // The status text goes under the key "title". with_status is fixed at 1 and
                // fromType at BaseCommentFragment.FROM_TYPE_STATUS.
                Bundle bundle = new Bundle();
                bundle.putString("user_name", feedDataModel.mAuthor);
                bundle.putLong("uid", feedDataModel.authorId);
                bundle.putLong("source_id", feedDataModel.sourceId);
                bundle.putString("title", feedDataModel.getContent());
                bundle.putInt("with_status", 1);
                bundle.putInt("fromType", BaseCommentFragment.FROM_TYPE_STATUS);
                DesktopActivityManager.getInstance().startFragment(chatListAdapter.activity, null, StatusCommentFragment.class, bundle, null);
            }
        };
    }

    @Override // com.meltavex.mobile.android.chat.utils.ChatItemFacade_Feed
    protected final View.OnLongClickListener createLongClickListener(FeedDataModel feedDataModel, ChatListAdapter chatListAdapter) {
        // Like the photo facade, bindItem attaches OnFeedLongClickImpl directly, so this null is
        // not used by this class's bind.
        return null;
    }

    @Override // com.meltavex.mobile.android.chat.utils.ChatItemFacade_Feed
    public final void bindItem(View view, FeedDataModel feedDataModel, ChatListAdapter chatListAdapter) {
        View statusParent = view.findViewById(R.id.talk_status_parent);
        Log.e("Morvel", "分享新鲜事_Status");
        LinearLayout messageLayout = (LinearLayout) view.findViewById(R.id.status_message);
        // The received/sent choice of bubble is the same as in the photo facade, but here it is
        // applied to the status_message layout.
        if (feedDataModel.chatMessage.isReceived()) {
            ThemeManager.getInstance().applyThemeResource((View) messageLayout, "setBackgroundDrawable", R.drawable.talk_listener_message_bg, Drawable.class);
        } else {
            ThemeManager.getInstance().applyThemeResource((View) messageLayout, "setBackgroundDrawable", R.drawable.talk_sender_message_bg, Drawable.class);
        }
        TextView titleView = (TextView) statusParent.findViewById(R.id.status_title);
        TextView contentView = (TextView) statusParent.findViewById(R.id.status_content);
        View bottomLayout = statusParent.findViewById(R.id.talk_layout_bottom);
        ((RelativeLayout) statusParent.findViewById(R.id.audio_layout)).setVisibility(View.GONE);
        // With null content the title, bottom bar and content views are not touched, so they keep
        // whatever text and visibility they already had.
        if (feedDataModel.getContent() != null) {
            titleView.setText(feedDataModel.displayTitle);
            bottomLayout.setVisibility(View.VISIBLE);
            bindContent(contentView, feedDataModel, chatListAdapter);
        }
        // Listeners are set whether or not content was bound.
        statusParent.setOnLongClickListener(new ChatItemFacade_Feed$OnFeedLongClickImpl(chatListAdapter, feedDataModel));
        statusParent.setOnClickListener(createClickListener(feedDataModel, chatListAdapter));
        // This runs after bindContent, so contentView ends up not clickable whatever bindContent
        // set on it.
        contentView.setClickable(false);
        // The section is shown only after all its children are bound.
        statusParent.setVisibility(View.VISIBLE);
        ((TextView) statusParent.findViewById(R.id.talk_nick)).setVisibility(View.GONE);
    }
}
