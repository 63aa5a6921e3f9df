/*
 * Base for chat rows that show a shared feed. The inherited bindContent takes the message's
 * FeedDataModel and hands it to the subclass's bindItem, which fills the views and wires the click
 * and long-press listeners. Subclasses supply their click listener through the two-argument
 * createClickListener. They may use bindTitle and bindContent, which both route through
 * setRichText, so titles and contents are parsed the same way.
 */
package com.meltavex.mobile.android.chat.utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.utils.RichTextParser;

public abstract class ChatItemFacade_Feed extends ChatItemFacade {
    /**
     * Parses source with the shared RichTextParser, using the adapter's activity as context. A
     * null or empty source leaves whatever text the view already held.
     */
    protected static void setRichText(TextView view, String source, ChatListAdapter adapter) {
        if (!TextUtils.isEmpty(source)) {
            SpannableStringBuilder spannableStringBuilder = RichTextParser.getInstance().parse(adapter.activity, source);
            // Falls back to the plain text when the parser yields nothing
            if (spannableStringBuilder != null) {
                view.setText(spannableStringBuilder);
            } else {
                view.setText(source);
            }
        }
    }

    /**
     * This one-argument variant gives no listener; rows get theirs from the abstract two-argument
     * form.
     */
    protected View.OnClickListener createClickListener(FeedDataModel model) {
        return null;
    }

    protected abstract View.OnClickListener createClickListener(FeedDataModel model, ChatListAdapter adapter);

    /** Click on the app name of an app-shared feed; rows without an app link keep null. */
    public View.OnClickListener createAppClickListener(FeedDataModel model) {
        return null;
    }

    protected abstract void bindItem(View row, FeedDataModel model, ChatListAdapter adapter);

    protected final void bindTitle(TextView titleView, FeedDataModel model, ChatListAdapter adapter) {
        setRichText(titleView, model.getTitle(), adapter);
    }

    protected abstract View.OnLongClickListener createLongClickListener(FeedDataModel feedData, ChatListAdapter adapter);

    protected final void bindContent(TextView contentView, FeedDataModel model, ChatListAdapter adapter) {
        setRichText(contentView, model.getContent(), adapter);
    }

    @Override
    protected final void bindContent(View itemView, ChatMessageModel message, ChatListAdapter adapter) {
        FeedDataModel feedData = message.getFeedDataModel();
        bindItem(itemView, feedData, adapter);
    }
}
