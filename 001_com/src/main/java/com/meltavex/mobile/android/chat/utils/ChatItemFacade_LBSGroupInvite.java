/*
 * Binds a chat card inviting the user to a group activity, showing the time from data2, the title
 * from data3 and a cover image loaded from data4. The background depends on whether the message
 * was sent or received. Tapping anywhere on the row opens the group's feed for the group id in
 * data0 and asks it to show the activity-detail dialog.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_LBSGroupInvite extends ChatItemFacade {

    @Override
    public final void bindContent(View convertView, final ChatMessageModel model, final ChatListAdapter adapter) {
        View relative_invite_group = convertView.findViewById(R.id.relative_invite_group);

        // The invite container is made visible on every bind, before its content is filled.
        relative_invite_group.setVisibility(View.VISIBLE);

        if(model.isReceived()) {
            ThemeManager.getInstance().setThemeAttr(relative_invite_group  , "setBackgroundDrawable", R.drawable.chat_invite_receive_bg , Drawable.class);
        } else {
            ThemeManager.getInstance().setThemeAttr(relative_invite_group  , "setBackgroundDrawable", R.drawable.chat_invite_send_bg , Drawable.class);
        }
        
        AutoAttachRecyclingImageView group_activity_cover_imageview = (AutoAttachRecyclingImageView) convertView
                .findViewById(R.id.group_activity_cover_imageview);
        TextView group_activity_time_text_view = (TextView) convertView
                .findViewById(R.id.group_activity_time_text_view);
        TextView group_activity_title_textview = (TextView) convertView
                .findViewById(R.id.group_activity_title_textview);

        final MessageHistory messageHistory = model.getMessageHistory();
        group_activity_time_text_view.setText(messageHistory.data2);
        group_activity_title_textview.setText(messageHistory.data3);

        new StringBuilder("data4 ").append(messageHistory.data4);

        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.chat_multi_stub;
        loadOptions.imageOnFail = R.drawable.chat_multi_stub;

        // A null data4 is passed as an empty string, so the loader always receives a string; the
        // same stub drawable is used while loading and when loading fails.
        group_activity_cover_imageview.loadImage(
                messageHistory.data4 == null ? "" : messageHistory.data4,
                loadOptions, null);

        // The listener is set on the whole row, not just the invite container, so a tap anywhere
        // on the item opens the feed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null data0 makes the tap do nothing; a non-numeric data0 makes Long.valueOf
                // throw NumberFormatException.
                if (messageHistory != null && messageHistory.data0 != null) {

                    LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(Long.valueOf(messageHistory.data0));
                    // This flag tells the feed screen to open the activity-detail dialog once it
                    // starts.
                    builder.shouldShowActivityDetailDialog = true;

                    LbsGroupFeedFragment.start(adapter.activity, builder);
                }
            }
        });
    }

}
