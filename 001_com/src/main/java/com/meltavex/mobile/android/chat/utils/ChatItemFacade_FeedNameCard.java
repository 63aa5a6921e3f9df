/*
 * Binds a name-card feed row. It shows the card section, sets the bubble side on the wrapper by
 * whether the message was received, and hides the media layout. It fills the gender icon and
 * school line from the model's name-card fields and binds the title and username through the base
 * rich-text binding. It then loads the avatar and wires the shared long-press listener and a
 * profile-opening click listener on the section.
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

public class ChatItemFacade_FeedNameCard extends ChatItemFacade_FeedPhoto {
    /**
     * An empty or null gender hides the icon. A value equal to the compared literal shows
     * gender_boy, and any other non-empty value shows gender_girl. Visibility is set in both
     * branches, so an icon hidden by an earlier bind shows again once a gender arrives.
     */
    private static void setGenderIcon(ImageView view, String gender) {
        int visibility;
        if (!TextUtils.isEmpty(gender)) {
            boolean isMale = gender.equals("男生");
            view.setImageResource(isMale ? R.drawable.gender_boy : R.drawable.gender_girl);
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        view.setVisibility(visibility);
    }

    /**
     * Shows the text when present and hides the view otherwise; an empty or null source leaves the
     * earlier text in place but hidden.
     */
    private static void setTextOrHide(TextView view, String source) {
        int visibility;
        if (!TextUtils.isEmpty(source)) {
            view.setText(source);
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        view.setVisibility(visibility);
    }

    @Override
    public final void bindItem(View itemView, FeedDataModel model, ChatListAdapter adapter) {
        View contentView = itemView.findViewById(R.id.feeds_name_card);
        contentView.setVisibility(View.VISIBLE);

        LinearLayout feedCardWrapper = (LinearLayout) itemView.findViewById(R.id.feed_card_wrapper);
        if (model.chatMessage.isReceived()) {
            ThemeManager.getInstance().applyTheme(feedCardWrapper, "setBackgroundDrawable", R.drawable.chat_bubble_left, Drawable.class);
        } else {
            ThemeManager.getInstance().applyTheme(feedCardWrapper, "setBackgroundDrawable", R.drawable.chat_bubble_right, Drawable.class);
        }

        TextView feedTitle = (TextView) contentView.findViewById(R.id.feed_card_title);
        TextView cardUsername = (TextView) contentView.findViewById(R.id.feed_card_username);
        ImageView cardGender = (ImageView) contentView.findViewById(R.id.feed_card_gender);
        TextView cardScchool = (TextView) contentView.findViewById(R.id.feed_card_school);
        View dividerLine = contentView.findViewById(R.id.feed_divider_line);
        RelativeLayout feedMediaLayout = (RelativeLayout) contentView.findViewById(R.id.feed_media_layout);
        feedMediaLayout.setVisibility(View.GONE);
        // Only received cards hide the no-photo image; sent cards keep its earlier visibility.
        if (model.chatMessage.isReceived()) {
            ((ImageView) contentView.findViewById(R.id.feed_without_photo)).setVisibility(View.GONE);
        }
        dividerLine.setVisibility(View.VISIBLE);

        String gender = model.nameCardGender;
        String school = model.nameCardDescription;
        setGenderIcon(cardGender, gender);
        setTextOrHide(cardScchool, school);

        bindTitle(feedTitle, model, adapter);
        // The username view takes the model's content, the same value the click handler sends as
        // name; an empty content leaves its earlier text.
        bindContent(cardUsername, model, adapter);

        AutoAttachRecyclingImageView faviconView = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.feed_card_favicon);
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_photo_square;
        options.imageOnFail = R.drawable.common_default_photo_square;
        String picUrl = model.getPicUrl();
        // A null or empty picUrl becomes an empty string, and the default square photo serves as
        // both the stub and the failure image.
        String iconUrl = TextUtils.isEmpty(picUrl) ? "" : picUrl;
        faviconView.loadImage(iconUrl, options, null);

        // The username is made non-clickable. The section, found again by its own id, receives the
        // long-press and click listeners, and then the sender name is hidden.
        cardUsername.setClickable(false);
        View longClickView = contentView.findViewById(R.id.feeds_name_card);
        longClickView.setOnLongClickListener(new ChatItemFacade_Feed$OnFeedLongClickImpl(adapter, model));
        longClickView.setOnClickListener(createClickListener(model, adapter));
        TextView feedSenderName = (TextView) contentView.findViewById(R.id.feed_sender_name);
        feedSenderName.setVisibility(View.GONE);
    }

    @Override
    public final View.OnClickListener createClickListener(FeedDataModel model, ChatListAdapter adapter) {
        return new ChatItemFacade_FeedNameCard$1(this, model, adapter);
    }
}
