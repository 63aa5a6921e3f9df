/*
 * Fills the chat row for a shared photo feed and wires its taps. bindItem picks the bubble
 * background by whether the message was received, shows the photo section, hides the audio and
 * nickname views, loads the picture and sets the title. It then attaches
 * ChatItemFacade_Feed$OnFeedLongClickImpl for long clicks and the listener from
 * createClickListener for taps. A tap takes one of two routes. A message that was not forwarded
 * opens the album photo screen. A forwarded one starts SharePhotoCommentFragment with a Bundle.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_FeedPhoto extends ChatItemFacade_Feed {
    @Override // com.meltavex.mobile.android.chat.utils.ChatItemFacade_Feed
    public View.OnClickListener createClickListener(final FeedDataModel feedDataModel, final ChatListAdapter chatListAdapter) {
        return new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                if (!feedDataModel.isForwarded()) {
                    // fromType comes from the message history's feedTalk. Only the exact string
                    // "1" sets the flag to 1. null, "0" or any other value leaves it at 0.
                    String fromType = feedDataModel.chatMessage.getMessageHistory().feedTalk.fromType;
                    int fromTypeFlag = 0;
                    if (fromType != null && fromType.equals("1")) {
                        fromTypeFlag = 1;
                    }
                    RenrenPhotoActivity.showAlbumPhoto(chatListAdapter.activity, feedDataModel.authorId, feedDataModel.mAuthor, feedDataModel.sourceId, feedDataModel.getTitle(), feedDataModel.getMediaId(), 0, null, fromTypeFlag);
                    // Returning here keeps the forwarded branch below from also starting a
                    // fragment.
                    return;
                }
                // In the forwarded case only the author id, source id and author name come from
                // the model. owner_id, photo_id and type are always 0.
                Bundle bundle = new Bundle();
                bundle.putLong("uid", feedDataModel.authorId);
                bundle.putLong("source_id", feedDataModel.sourceId);
                bundle.putString("user_name", feedDataModel.mAuthor);
                bundle.putLong("owner_id", 0L);
                bundle.putLong("photo_id", 0L);
                bundle.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(chatListAdapter.activity, null, SharePhotoCommentFragment.class, bundle, null);
            }
        };
    }

    @Override // com.meltavex.mobile.android.chat.utils.ChatItemFacade_Feed
    protected View.OnLongClickListener createLongClickListener(FeedDataModel feedDataModel, ChatListAdapter chatListAdapter) {
        // bindItem here builds OnFeedLongClickImpl itself and never calls this method, so this
        // null never reaches a view bound by this class.
        return null;
    }

    @Override // com.meltavex.mobile.android.chat.utils.ChatItemFacade_Feed
    public void bindItem(View view, FeedDataModel feedDataModel, ChatListAdapter chatListAdapter) {
        // These lookups assume the inflated row holds all of these ids. A missing one gives null,
        // which then throws when it is used below.
        View itemParent = view.findViewById(R.id.talk_item_parent);
        FrameLayout messageLayout = (FrameLayout) view.findViewById(R.id.item_msg);
        // A received message gets the listener bubble and a sent one gets the sender bubble. Both
        // are applied through ThemeManager.
        if (feedDataModel.chatMessage.isReceived()) {
            ThemeManager.getInstance().applyThemeResource((View) messageLayout, "setBackgroundDrawable", R.drawable.talk_listener_message_bg, Drawable.class);
        } else {
            ThemeManager.getInstance().applyThemeResource((View) messageLayout, "setBackgroundDrawable", R.drawable.talk_sender_message_bg, Drawable.class);
        }
        itemParent.setVisibility(View.VISIBLE);
        TextView titleView = (TextView) itemParent.findViewById(R.id.photo_title);
        AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) itemParent.findViewById(R.id.status_image);
        View bottomLayout = itemParent.findViewById(R.id.talk_layout_bottom);
        RelativeLayout audioLayout = (RelativeLayout) itemParent.findViewById(R.id.audio_layout);
        ImageView playAudioView = (ImageView) itemParent.findViewById(R.id.iv_play_audio);
        // The audio layout and play button are hidden on every bind, so a photo item never shows
        // them whatever state the view was in before.
        audioLayout.setVisibility(View.GONE);
        playAudioView.setVisibility(View.GONE);
        // A null or empty picture URL is turned into "", so loadImage always gets a non-null
        // string.
        imageView.loadImage(!TextUtils.isEmpty(feedDataModel.getPicUrl()) ? feedDataModel.getPicUrl() : "", null, null);
        titleView.setText(feedDataModel.displayTitle);
        bottomLayout.setVisibility(View.VISIBLE);
        // Both setters replace any listener set earlier on itemParent. The long click goes through
        // OnFeedLongClickImpl, not createLongClickListener.
        itemParent.setOnLongClickListener(new ChatItemFacade_Feed$OnFeedLongClickImpl(chatListAdapter, feedDataModel));
        itemParent.setOnClickListener(createClickListener(feedDataModel, chatListAdapter));
        ((TextView) itemParent.findViewById(R.id.talk_nick)).setVisibility(View.GONE);
    }
}
