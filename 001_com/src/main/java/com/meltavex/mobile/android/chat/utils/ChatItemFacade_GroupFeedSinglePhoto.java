/*
 * Renders a group feed message with one photo into a chat row. bindItem works inside the
 * chat_feed_rr_animation block. It picks the bubble background by message direction, fills the
 * title and content through the ChatItemFacade_Feed helpers, and loads the picture with a
 * placeholder chosen by message type. Both listeners are built fresh on each bind: a long press
 * goes to the shared group-feed handler, and a tap does nothing.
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
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_GroupFeedSinglePhoto extends ChatItemFacade_Feed {
    /**
     * A long press is handled by ChatItemFacade_Feed$OnGroupFeedLongClickImpl, built from the
     * adapter and this item's data.
     */
    @Override
    public final View.OnLongClickListener createLongClickListener(FeedDataModel info, ChatListAdapter adapter) {
        return new ChatItemFacade_Feed$OnGroupFeedLongClickImpl(adapter, info);
    }

    @Override
    public final View.OnClickListener createClickListener(FeedDataModel info, ChatListAdapter adapter) {
        // An empty handler: attaching it makes the row clickable, so a tap is accepted but
        // triggers no action.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        };
    }
    

    @Override
    public final void bindItem(View v, FeedDataModel info, ChatListAdapter adapter) {
        View feedView = v.findViewById(R.id.chat_feed_rr_animation);
        feedView.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.chat_feed_layout);
        // Outgoing and incoming messages get different bubble backgrounds; ThemeManager is given
        // the setter name and parameter type rather than calling setBackgroundDrawable directly.
        if (info.chatMessage.isOutgoing()){
            ThemeManager.getInstance().applyThemeResource(linearLayout,"setBackgroundDrawable", R.drawable.feed_remix_head_bg, Drawable.class);
        }else {
            ThemeManager.getInstance().applyThemeResource(linearLayout,"setBackgroundDrawable", R.drawable.feed_remix_head_bg_other, Drawable.class);
        }
        TextView title = (TextView) feedView.findViewById(R.id.feed_title);
        TextView content = (TextView) feedView.findViewById(R.id.content_tv);
        View blogView = feedView.findViewById(R.id.blog_link);
        RelativeLayout newsLayout = (RelativeLayout) feedView.findViewById(R.id.news_block_layout);
        newsLayout.setVisibility(View.GONE);
        if(info.chatMessage.isOutgoing()){
            ImageView arrow=(ImageView)feedView.findViewById(R.id.right_arrow);
            arrow.setVisibility(View.GONE);
        }
        blogView.setVisibility(View.VISIBLE);
        bindTitle(title, info, adapter);

        // Non-empty content goes through bindContent. Otherwise, unless the message is a
        // GROUP_FEED_COMMENT, the text becomes feed_single_photo formatted with the number of
        // photo URLs; for example, two URLs give the string formatted with 2. An empty comment
        // leaves the text unchanged.
        if (!TextUtils.isEmpty(info.getContent())) {
            bindContent(content, info, adapter);
        } else {
            if(info.chatMessage.getMessageHistory().type!=MessageType.GROUP_FEED_COMMENT){
                String watermark = VarComponent.getAppContext().getString(R.string.feed_single_photo,info.getPhotoUrls().size());
                content.setText(watermark);
            }
        }

        AutoAttachRecyclingImageView image = (AutoAttachRecyclingImageView) feedView.findViewById(R.id.blog_image);

        LoadOptions options = new LoadOptions();
        // The same drawable serves as placeholder and failure image: common_photo_failed_s by
        // default, and common_photo_failed for GROUP_FEED_COMMENT messages.
        int ImageId = R.drawable.common_photo_failed_s;
        if(info.chatMessage.getMessageHistory().type==MessageType.GROUP_FEED_COMMENT){
            ImageId = R.drawable.common_photo_failed;
        }
        options.stubImage = ImageId;
        options.imageOnFail = ImageId;
        // A null or empty picture URL is passed on as "" instead of null.
        image.loadImage(TextUtils.isEmpty(info.getPicUrl()) ? "" : info.getPicUrl(), options, null);

        // This runs after bindContent, so the non-clickable setting holds whatever bindContent did
        // to the view.
        content.setClickable(false);
        // findViewById checks the view's own id first, so this returns feedView itself and the
        // listeners cover the whole feed block.
        View view = feedView.findViewById(R.id.chat_feed_rr_animation);
        view.setOnLongClickListener(createLongClickListener(info, adapter));
        view.setOnClickListener(createClickListener(info, adapter));
        TextView timestamp = (TextView) feedView.findViewById(R.id.timestamp);
        timestamp.setVisibility(View.GONE);
    }

}
