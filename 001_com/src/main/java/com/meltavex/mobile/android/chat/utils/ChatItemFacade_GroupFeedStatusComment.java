/*
 * Renders a comment on a group status feed, using the same chat_feed_rr_animation layout as the
 * single-photo row. The content is shown either as a CoolEmotionLayout or as rich text, decided by
 * bindEmotionContent. The picture goes into one of two image views depending on feedType. The
 * listeners are rebuilt on each bind: a long press uses the shared group-feed handler, and a tap
 * does nothing.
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
import com.meltavex.mobile.android.ui.CoolEmotionLayout;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.Methods;

public class ChatItemFacade_GroupFeedStatusComment extends ChatItemFacade_Feed {
    @Override
    public final View.OnLongClickListener createLongClickListener(FeedDataModel info, ChatListAdapter adapter) {
        // A long press is handled by the same group-feed handler the single-photo row uses.
        return new ChatItemFacade_Feed$OnGroupFeedLongClickImpl(adapter, info);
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
    /**
     * Methods.indexOfCoolEmotion gives a start position, and the content is cut from there to the
     * end. If Methods.isCoolEmotion accepts that tail, only the emotion layout shows it and the
     * text view is hidden, so any text before the emotion is not displayed. Otherwise the full
     * content is shown as rich text. Empty content leaves the text view's old text in place.
     */
    private void bindEmotionContent(TextView contentView, FeedDataModel feedData, ChatListAdapter adapter, CoolEmotionLayout emotionLayout) {
        String feedContent = feedData.getContent();
        int index = Methods.indexOfCoolEmotion(feedContent);
        String emotionText = feedContent.substring(index);
        if (Methods.isCoolEmotion(emotionText)) {
            emotionLayout.setVisibility(View.VISIBLE);
            emotionLayout.load(emotionText);
            contentView.setVisibility(View.GONE);
        } else {
            emotionLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(feedContent)) {
                setRichText(contentView, feedContent, adapter);
            }
        }
    }
    @Override
    public final void bindItem(View v, FeedDataModel info, ChatListAdapter adapter) {
        // The lookups and visibility steps match the single-photo facade, and each bind sets
        // visibility explicitly rather than relying on earlier state.
        View feedView = v.findViewById(R.id.chat_feed_rr_animation);
        feedView.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.chat_feed_layout);
        if (info.chatMessage.isOutgoing()){
            ThemeManager.getInstance().applyThemeResource(linearLayout,"setBackgroundDrawable", R.drawable.feed_remix_head_bg, Drawable.class);
        }else {
            ThemeManager.getInstance().applyThemeResource(linearLayout,"setBackgroundDrawable", R.drawable.feed_remix_head_bg_other, Drawable.class);
        }
        TextView title = (TextView) feedView.findViewById(R.id.feed_title);
        TextView content = (TextView) feedView.findViewById(R.id.content_tv);
        CoolEmotionLayout emotionLayout=(CoolEmotionLayout)feedView.findViewById(R.id.emotion_layout);
        View blogView = feedView.findViewById(R.id.blog_link);
        RelativeLayout newsLayout = (RelativeLayout) feedView.findViewById(R.id.news_block_layout);
        newsLayout.setVisibility(View.GONE);
        if(info.chatMessage.isOutgoing()){
            ImageView arrow=(ImageView)feedView.findViewById(R.id.right_arrow);
            arrow.setVisibility(View.GONE);
        }
        blogView.setVisibility(View.VISIBLE);
        bindTitle(title, info, adapter);
        // This replaces the plain bindContent used elsewhere, so the emotion layout's visibility
        // is also decided on every bind.
        bindEmotionContent(content, info, adapter, emotionLayout);
        AutoAttachRecyclingImageView image = (AutoAttachRecyclingImageView) feedView.findViewById(R.id.blog_image);
        View backgroundImage = feedView.findViewById(R.id.blog_back_ground);
        
        LoadOptions options = new LoadOptions();
        // Unlike the single-photo row, the full common_photo_failed drawable is always used here,
        // both as placeholder and on failure.
        int ImageId = R.drawable.common_photo_failed;
        options.stubImage = ImageId;
        options.imageOnFail = ImageId;
        // feed type 1622 shows its picture in the alternate image view over a background
        if (info.feedType == 1622){
        	image.setVisibility(View.GONE);
        	// Reassigning image makes the loadImage call below target style16_1_blog_image instead
        	// of blog_image.
        	image = (AutoAttachRecyclingImageView)feedView.findViewById(R.id.style16_1_blog_image);
        	backgroundImage.setVisibility(View.VISIBLE);
        }else{
        	// Other feed types restore blog_image and hide the background; style16_1_blog_image's
        	// visibility is not changed here.
        	image.setVisibility(View.VISIBLE);
        	backgroundImage.setVisibility(View.GONE);
        }        
        // A null or empty picture URL is passed on as "".
        image.loadImage(TextUtils.isEmpty(info.getPicUrl()) ? "" : info.getPicUrl(), options, null);

        content.setClickable(false);
        // This resolves to feedView itself, so both listeners cover the whole block.
        View view = feedView.findViewById(R.id.chat_feed_rr_animation);
        view.setOnLongClickListener(createLongClickListener(info, adapter));
        view.setOnClickListener(createClickListener(info, adapter));
        TextView timestamp = (TextView) feedView.findViewById(R.id.timestamp);
        timestamp.setVisibility(View.GONE);

    }

}
