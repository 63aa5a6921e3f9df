/*
 * Binds a chat list row for this item kind by hiding its plain text, action text and
 * anonymous-message views, so none of the three shows.
 */
package com.meltavex.mobile.android.chat.utils.feed2talk;

import android.content.Context;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.utils.ChatItemFacade;

public class ChatItemFacade_FlashChat extends ChatItemFacade {
    private Context context;

    @Override
    protected final void bindContent(View convertView, ChatMessageModel model, ChatListAdapter adapter) {

        convertView.findViewById(R.id.text).setVisibility(View.GONE);
        convertView.findViewById(R.id.text_action).setVisibility(View.GONE);
        View anonymousTextView = convertView
                .findViewById(R.id.anonymous_message);

        anonymousTextView.getContext();
        anonymousTextView.setVisibility(View.GONE);
    }
}
